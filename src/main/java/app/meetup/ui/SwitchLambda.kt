/*
 * Picks one of twenty-one branches by a fixed integer id. Each branch casts the untyped argument
 * to the type it expects, and any other type throws. The branches cover a circle name, an
 * animation transform, semantics setters, cursor distances and link styling. Any unknown id falls
 * to a semantics setter.
 */
package app.meetup.ui

import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import com.lansania.einglas.data.Circle

class SwitchLambda(
    private val id: Int,
) : (Any?) -> Any? {
    /**
     * Branches 0, 2, 7, 9 and 11 ignore the argument and return Unit. Branch 10 returns the
     * argument cast to Long.
     */
    override fun invoke(p1: Any?): Any? =
        when (id) {
            0 -> Unit
            1 -> (p1 as Circle).name
            2 -> Unit
            // On enter, the content fades in over 150 ms while scaling on a spring with damping
            // 0.5 and stiffness 400. On exit, it fades out over 100 ms.
            3 -> (fadeIn(tween(150)) + scaleIn(spring(0.5f, 400f))) togetherWith fadeOut(tween(100))
            4 -> {
                L0.v_2.b(p1 as SemanticsPropertyReceiver)
                Unit
            }
            5 -> {
                L0.v_2.b(p1 as SemanticsPropertyReceiver)
                Unit
            }
            6 -> {
                L0.v_2.b(p1 as SemanticsPropertyReceiver)
                Unit
            }
            7 -> Unit
            8 -> {
                (p1 as SemanticsPropertyReceiver)[L0.t_2.e] = Unit
                Unit
            }
            9 -> Unit
            10 -> p1 as Long
            11 -> Unit
            12 -> {
                val selection = p1 as K.G0
                val text = selection.g.h
                // the cursor sits at the end of the packed selection range
                val end = (selection.f and 0xffffffffL).toInt()
                // Prefers the boundary from z.T_2 at end - 1. Otherwise it steps back one code
                // point: for "a😀" with end 3, the result is 1.
                val precedingIndex = if (end > 0) {
                    val boundary = z.T_2.v()?.b(text, end - 1) ?: -1
                    if (boundary >= 0) boundary else Character.offsetByCodePoints(text, end, -1)
                } else {
                    -1
                }
                if (precedingIndex != -1) {
                    // The backward distance goes first: end 5 with precedingIndex 4 gives (1, 0).
                    // An index of -1 yields null.
                    U0.e_2((selection.f and 0xffffffffL).toInt() - precedingIndex, 0)
                } else {
                    null
                }
            }
            13 -> {
                val selection = p1 as K.G0
                val text = selection.g.h
                // An index of -1 yields null. Otherwise the forward distance goes second: end 2
                // with index 4 gives (0, 2).
                val followingIndex = z.T_2.r(text, (selection.f and 0xffffffffL).toInt())
                if (followingIndex != -1) {
                    U0.e_2(0, followingIndex - (selection.f and 0xffffffffL).toInt())
                } else {
                    null
                }
            }
            14 -> {
                val selection = p1 as K.G0
                // Branches 14 and 16 give backward distances and branches 15 and 17 give forward
                // ones. A null position yields null.
                selection.e()?.let { U0.e_2((selection.f and 0xffffffffL).toInt() - it.toInt(), 0) }
            }
            15 -> {
                val selection = p1 as K.G0
                selection.d()?.let { U0.e_2(0, it.toInt() - (selection.f and 0xffffffffL).toInt()) }
            }
            16 -> {
                val selection = p1 as K.G0
                selection.c()?.let { U0.e_2((selection.f and 0xffffffffL).toInt() - it.toInt(), 0) }
            }
            17 -> {
                val selection = p1 as K.G0
                selection.b()?.let { U0.e_2(0, it.toInt() - (selection.f and 0xffffffffL).toInt()) }
            }
            18 -> {
                val list = p1 as List<*>
                // The offset must be at index 0 and the orientation flag at index 1.
                val orientation = if (list[1] as Boolean) r.h0_2.Vertical else r.h0_2.Horizontal
                val offset = list[0] as Float
                z.z0_2(orientation, offset)
            }
            19 -> {
                val range = p1 as O0.e_2
                val annotation = range.a
                val styles = if (annotation is LinkAnnotation) annotation.styles else null
                // Only a LinkAnnotation with one of its four styles set gains a second range over
                // b and c. That range uses an empty SpanStyle when the base style is null.
                if (styles != null &&
                    (styles.style != null || styles.focusedStyle != null ||
                        styles.hoveredStyle != null || styles.pressedStyle != null)
                ) {
                    val linkStyle = styles.style ?: SpanStyle()
                    listOf(range, O0.e_2(range.b, range.c, linkStyle))
                } else {
                    listOf(range)
                }
            }
            else -> {
                (p1 as SemanticsPropertyReceiver)[L0.t_2.z] = Unit
                Unit
            }
        }
}
