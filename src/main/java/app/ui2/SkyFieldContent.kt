/*
 * Renders a text field for label, built with the given colours, shape and keyboard settings. It
 * uses a copy of textStyle with color applied, a fixed cursor brush, and a PlaceholderContent
 * decoration holding label, the original textStyle and placeholder.
 */
package app.ui2

import fields.PlaceholderContent

class SkyFieldContent(
    val modifier: e0.r_2,
    val textStyle: O0.L,
    val color: Long,
    val label: String,
    val onValueChange: B4.k_2,
    val fieldColors: z.W_2,
    val shape: z.V_2,
    val keyboard: U0.F_2,
    val placeholder: String,
) : B4.o_2 {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val p1 = o2 as S.p_2
        val p2 = o3 as Int
        // The body runs unless the second value masked with 0x11 equals 0x10. Otherwise only
        // p1.Q() runs.
        if (p1.N(p2 and 1, (p2 and 0x11) != 0x10)) {
            val fieldModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            val textStyle = this.textStyle
            val style = O0.L.a(textStyle, color, 0L, null, null, 0L, 0L, null, 16777214)
            val cursorBrush = l0.L(l0.m_2.d(4279010046L))
            val label = this.label
            // The decoration receives the unmodified textStyle rather than the coloured style.
            val decoration = a0.h_2.d(-100848463, PlaceholderContent(label, textStyle, placeholder, 6), p1)
            z.j_2.a(
                label, onValueChange, fieldModifier, false, style, fieldColors, shape, true, 0, 0, keyboard, null, null,
                cursorBrush, decoration, p1, 100663296, 221184, 13848,
            )
        } else {
            p1.Q()
        }
        return m4.z_2.a
    }
}
