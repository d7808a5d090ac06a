/*
 * Builds a fixed list of 46 stars from a seeded generator on first use of the object, and provides
 * two Canvas composables: one draws with a StarsLambda keyed on a color, the other with
 * SharedLambda(28).
 */
package app.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.lambdas.SharedLambda

object SkyDrawing {
    val stars: ArrayList<Star> = run {
        // Fixed-seed linear congruential generator, so the layout is the same every time
        var state = 2524643664441507378L
        fun next(): Float {
            state = state * 6364136223846793005L + 1442695040888963407L
            // Long overflow wraps, so the arithmetic is mod 2^64, and the top 53 bits divided by
            // 2^53 give a value from 0 up to just below 1.
            return ((state ushr 11).toDouble() / (1L shl 53).toDouble()).toFloat()
        }

        val list = ArrayList<Star>(46)
        for (i in 0 until 46) {
            // Each star takes seven draws in order: two raw values, then values scaled to about
            // 0.035–0.08, 1.6–4.2, 4–14, 0.4–1.3 and 0.45–0.9.
            list.add(
                Star(
                    next(),
                    next(),
                    next() * 0.045f + 0.035f,
                    next() * 2.6f + 1.6f,
                    next() * 10f + 4f,
                    next() * 0.9f + 0.4f,
                    next() * 0.45f + 0.45f,
                ),
            )
        }
        list
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun drawStarField(color: Color, modifier: Modifier) {
        // The color's packed value becomes the Long seed, which StarsLambda turns back into a
        // Color; a different color builds a new lambda.
        val onDraw = remember(color) { StarsLambda(0, color.value.toLong()) }
        Canvas(modifier, onDraw as DrawScope.() -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun drawBackdropLayer(modifier: Modifier) {
        val onDraw = remember { SharedLambda(28) }
        Canvas(modifier, onDraw as DrawScope.() -> Unit)
    }
}
