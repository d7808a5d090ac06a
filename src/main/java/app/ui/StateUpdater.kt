/*
 * A one-argument function object bound to a MutableState whose behavior is chosen by kind. Most
 * kinds write the argument into the state, after an optional cast, length cap, digit filter or
 * uppercasing, and return Unit. Kind 4 instead reads a (Float) -> Float from the state and returns
 * its result. Kind 23 reads a Boolean from the state and returns a horizontal slide-and-fade
 * transition. Casts fail with ClassCastException when the argument or stored value has a different
 * type than the kind expects.
 */
package app.ui

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.MutableState
import java.time.Instant

private class StateUpdater(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val handle = state
        when (kind) {
            0 -> handle.value = value
            1 -> handle.value = value
            2 -> handle.value = value
            3 -> handle.value = value
            4 -> {
                val sp = value as Float
                // The state holds a function here rather than a plain value, and the result is
                // returned to the caller instead of being stored.
                return (handle.value as (Float) -> Float).invoke(sp)
            }
            5 -> handle.value = value as String
            6 -> handle.value = value as String
            7 -> {
                val input = value as String
                // Only digit characters survive and at most 10 are kept; for example, "a1b2-c3"
                // becomes "123", and an empty input stores "".
                val digits = buildString {
                    for (ch in input) {
                        if (ch.isDigit()) {
                            append(ch)
                        }
                    }
                }
                handle.value = digits.take(10)
            }
            8 -> handle.value = value as String
            9 -> handle.value = value as String
            // take caps the stored text at the given length without failing; shorter input is
            // stored unchanged.
            10 -> handle.value = (value as String).take(60)
            11 -> handle.value = (value as String).uppercase()
            12 -> handle.value = (value as String).take(60)
            13 -> handle.value = (value as String).take(280)
            14 -> handle.value = value as Boolean
            15 -> handle.value = value as List<*>
            16 -> handle.value = (value as String).take(100)
            17 -> handle.value = value as Boolean
            18 -> handle.value = value as List<*>
            19 -> handle.value = (value as String).take(100)
            20 -> handle.value = value
            21 -> handle.value = value
            22 -> handle.value = value as Instant
            23 -> {
                // Slide direction follows the boolean held in the state.
                val direction = if (handle.value as Boolean) 1 else -1
                return (slideInHorizontally(animationSpec = tween(350)) { fullWidth -> direction * fullWidth } +
                    fadeIn(animationSpec = tween(250))) togetherWith
                    (slideOutHorizontally(animationSpec = tween(350)) { fullWidth -> -direction * fullWidth } +
                        fadeOut(animationSpec = tween(200)))
            }
            24 -> handle.value = (value as String).take(140)
            25 -> handle.value = (value as String).take(100)
            26 -> handle.value = value as Instant
            27 -> handle.value = value as Instant
            28 -> handle.value = value as Boolean
            else -> handle.value = value as String
        }
        // Setter kinds return Unit, so callers only get a meaningful result from kinds 4 and 23.
        return Unit
    }
}
