/*
 * Maps a numeric kind to a cast, plus a length cap for some kinds, and applies it before storing
 * into a shared mutable state.
 */
package app.blocking

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.runtime.MutableState

// Writes a form input into its state; kind selects how the value is handled.
class ReportFieldSetter(slot: MutableState<Any?>, kind: Int) : (Any?) -> Unit {
    private val kind = kind
    private val slot = slot

    override fun invoke(x: Any?) {
        // A value of the wrong type throws ClassCastException. Kinds 0 and 5 cap text: a
        // 450-character string under kind 0 keeps its first 300 characters. Unknown kinds treat
        // the slot's current value as a callback and hand x to it.
        when (kind) {
            0 -> slot.value = (x as String).take(300)
            1 -> slot.value = x as Boolean
            2 -> slot.value = x as Boolean
            3 -> slot.value = x as String
            4 -> slot.value = x as Boolean
            5 -> slot.value = (x as String).take(2000)
            6 -> {
                val pair = x as TextAnnotatedStringNode.TextSubstitutionValue
                slot.value = if (pair.isShowingSubstitution) pair.substitution else pair.original
            }
            7 -> slot?.value = x as List<*>
            else -> (slot.value as (Any?) -> Unit).invoke(x)
        }
    }
}
