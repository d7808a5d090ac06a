/*
 * Draws or updates by kind. Kind 0 strokes a dashed rounded rectangle in the target colour. Kind 1
 * writes a scaled difference into a state holder. Any other kind draws only while one of two state
 * flags is true.
 */
package app.ui2

import android.graphics.DashPathEffect

class OverlayDrawer(
    val subject: Any?,
    val target: Long,
    val kind: Int,
) : B4.k_2 {
    override fun invoke(o: Any?): Any? {
        val unit = m4.z_2.a
        val subject = this.subject
        when (kind) {
            0 -> {
                val density = subject as b1.c_2
                val scope = o as n0.d_2
                val strokeWidth = density.B(1.5f)
                // Insetting by half the stroke and shrinking the size by the full stroke keeps the
                // line within the bounds. For example, a stroke of 3 on a 200 by 100 area gives
                // top-left 1.5,1.5 and size 197 by 97.
                val inset = strokeWidth / 2
                // Offsets, sizes and radii pack x into the high and y into the low 32 bits
                val topLeft = (inset.toRawBits().toLong() shl 32) or (inset.toRawBits().toLong() and 0xffffffffL)
                val width = Float.fromBits((scope.c() shr 32).toInt()) - strokeWidth
                val height = Float.fromBits((scope.c() and 0xffffffffL).toInt()) - strokeWidth
                val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                val radius = density.B(CardDimens.cornerRadius)
                val radiusX = radius.toRawBits().toLong()
                val radiusY = radius.toRawBits()
                // Dash and gap lengths come from density.B(6f) and density.B(4f). The phase is 0,
                // so the pattern starts with a dash at the path's start.
                val intervals = floatArrayOf(density.B(6f), density.B(4f))
                val pathEffect = l0.h_2(DashPathEffect(intervals, 0.0f))
                val stroke = n0.g_2(strokeWidth, 0.0f, 0, 0, pathEffect, 14)
                n0.d_2.O(scope, target, topLeft, size, (radiusX shl 32) or (radiusY.toLong() and 0xffffffffL), stroke, 224)
                return unit
            }
            1 -> {
                (subject as S.m0_2).setValue(((o as Long) - target) / 1.0E9f)
                return unit
            }
            else -> {
                val state = subject as z.X_2
                val scope = o as n0.d_2
                // The draw needs either s or t to hold true.
                if (state.s.getValue() as Boolean || state.t.getValue() as Boolean) {
                    n0.d_2.P(scope, target, 0L, 0.0f, 126)
                }
                return unit
            }
        }
    }
}
