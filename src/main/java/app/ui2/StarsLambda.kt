/*
 * Dispatches on kind to one of three receivers. Kind 0 draws a picture on a DrawScope, scaled to
 * its size: a rounded rectangle at the bottom center, three stacked triangles with curved bases,
 * twelve dots with faint halos, and a five-pointed star at the top, with seed supplying the dot
 * color. Kind 1 passes seed to l0.k_2, and every other kind passes it to K.a0_2.
 */
package app.ui2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class StarsLambda(
    val kind: Int,
    val seed: Long,
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> {
            receiver as DrawScope
            val width = receiver.size.width
            val height = receiver.size.height
            // Despite its name, white is the fixed color literal at alpha 0.55, used for the
            // rectangle and all three triangles.
            val white = Color(0xFF29336B).copy(alpha = 0.55f)

            // The rectangle spans 0.44 to 0.56 of the width and 0.86 to 1.0 of the height.
            receiver.drawRoundRect(
                color = white,
                topLeft = Offset(0.44f * width, 0.86f * height),
                size = Size(0.12f * width, 0.14f * height),
                cornerRadius = CornerRadius(4f, 4f),
            )

            // Three layered triangles, each closed by a curved base
            for ((top, bottom, halfWidth) in listOf(
                Triple(0.4f, 0.88f, 0.5f),
                Triple(0.22f, 0.64f, 0.38f),
                Triple(0.06f, 0.4f, 0.26f),
            )) {
                val path = Path()
                val middleX = width * 0.5f
                path.moveTo(middleX, top * height)
                val baseY = height * bottom
                path.lineTo((halfWidth + 0.5f) * width, baseY)
                // The control point sits 5% of the height above the base, so the base bows upward.
                // For example, the first layer has its apex at 40% of the height and its base
                // corners at 0 and full width, at 88% of the height.
                path.quadraticTo(middleX, (bottom - 0.05f) * height, (0.5f - halfWidth) * width, baseY)
                path.close()
                receiver.drawPath(path, white)
            }

            val dotRadius = 0.028f * width
            for ((x, y) in listOf(
                Pair(0.3f, 0.74f),
                Pair(0.42f, 0.77f),
                Pair(0.55f, 0.77f),
                Pair(0.68f, 0.74f),
                Pair(0.8f, 0.7f),
                Pair(0.36f, 0.53f),
                Pair(0.47f, 0.55f),
                Pair(0.58f, 0.54f),
                Pair(0.68f, 0.51f),
                Pair(0.42f, 0.33f),
                Pair(0.52f, 0.34f),
                Pair(0.6f, 0.31f),
            )) {
                // seed is read back as a packed Color, so it must hold a Color value like the one
                // drawStarField passes; each halo has twice the dot radius at alpha 0.22.
                val dotColor = Color(seed.toULong())
                val counterWhite = dotColor.copy(alpha = 0.22f)
                val center = Offset(width * x, height * y)
                receiver.drawCircle(counterWhite, 2 * dotRadius, center)
                receiver.drawCircle(dotColor, dotRadius, center)
            }

            val starCenter = Offset(width * 0.5f, height * 0.06f)
            val outerRadius = width * 0.085f
            val innerRadius = 0.45f * outerRadius
            val star = Path()
            // Five-pointed star: alternate outer and inner radius every 36 degrees, starting at the top
            for (i in 0 until 10) {
                // With a width of 200, the outer radius is 17 and the inner radius 7.65, and i = 0
                // gives -90 degrees, a point 17 above the star center.
                val angle = i * PI / 5 - PI / 2
                val radius = if (i % 2 == 0) outerRadius else innerRadius
                val x = cos(angle).toFloat() * radius + starCenter.x
                val y = sin(angle).toFloat() * radius + starCenter.y
                if (i == 0) {
                    star.moveTo(x, y)
                } else {
                    star.lineTo(x, y)
                }
            }
            star.close()
            receiver.drawPath(star, Color(0xFFFFDB73))
        }
        1 -> {
            receiver as i0.c_2
            // radius is half the Float stored in the upper 32 bits of receiver.g.c().
            val radius = Float.fromBits((receiver.g.c() shr 32).toInt()) / 2f
            val image = K.u0_2.q(receiver, radius)
            val filter = l0.k_2(5, seed)
            receiver.a(r.q1_2(radius, image, filter))
        }
        else -> {
            receiver as L0.j_2
            receiver.j(K.b0_2.c, K.a0_2(z.K_2.Cursor, seed, K.Z_2.Middle, true))
            Unit
        }
    }
}
