/*
 * Draws two full-height gradient strips, each edgeWidth wide. The left strip runs from the outer
 * to the inner colour over 0 to edgeWidth, and the right strip runs from inner back to outer over
 * the last edgeWidth of the width.
 */
package app.ui2

import app.support2.p5_2

class GradientEdgeDrawer(val edgeWidth: Float) : B4.k_2 {
    override fun invoke(o: Any?): Any? {
        val scope = o as D0.N_2
        scope.a()
        val drawScope = scope.g
        // Sizes and offsets pack x into the high and y into the low 32 bits
        val fullWidth = Float.fromBits((drawScope.c() shr 32).toInt())
        val outerColor = l0.r_2.f
        val innerColor = l0.r_2.b
        val leftColors = p5_2.h(l0.r_2(outerColor), l0.r_2(innerColor))
        val edgeWidth = this.edgeWidth
        val leftBrush = b2.g_2.f(leftColors, 0.0f, edgeWidth, 8)
        val height = Float.fromBits((drawScope.c() and 0xffffffffL).toInt())
        val edgeWidthBits = edgeWidth.toRawBits().toLong()
        // The top-left is 0L, the origin. The size packs edgeWidth as x and the draw height as y.
        n0.d_2.G(scope, leftBrush, 0L, (height.toRawBits().toLong() and 0xffffffffL) or (edgeWidthBits shl 32), 0.0f, null, 58)
        val rightColors = p5_2.h(l0.r_2(innerColor), l0.r_2(outerColor))
        // Worked case: with a width of 400 and edgeWidth 24, the right strip starts at x = 376 and
        // its brush spans 376 to 400.
        val rightStart = fullWidth - edgeWidth
        val rightBrush = b2.g_2.f(rightColors, rightStart, fullWidth, 8)
        val rightTopLeft = (rightStart.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
        val rightHeight = Float.fromBits((drawScope.c() and 0xffffffffL).toInt())
        n0.d_2.G(
            scope, rightBrush, rightTopLeft,
            (edgeWidth.toRawBits().toLong() shl 32) or (rightHeight.toRawBits().toLong() and 0xffffffffL), 0.0f,
            null, 56,
        )
        return m4.z_2.a
    }
}
