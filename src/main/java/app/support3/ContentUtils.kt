package app.support3

import android.os.Build
import android.widget.EdgeEffect
import app.support2.CharsetNames
import app.support2.ContentInstance
import contenttype.SimpleTypeTag
import edgeeffect.EdgeEffectCompat
import fling.FlingConstants
import unit.Density
import java.nio.charset.Charset
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.roundToInt

@JvmField
var contentInstance: ContentInstance? = null

// Lets the edge effect absorb the fling when the fling would not travel farther than the
// current stretch; returns the absorbed velocity, or 0 when the fling is left to scroll.
internal fun computeEdgeAbsorb(effect: EdgeEffect, deltaY: Float, height: Float, density: Density): Float {
    // Scales linearly with screen density, so density 2 gives twice the coefficient of density 1.
    val physicalCoefficient = (density.density * 386.0878f * 160.0f * 0.84f).toDouble()
    val scaledVelocity = (abs(deltaY) * 0.35f).toDouble()
    val frictionCoefficient = FlingConstants.friction * physicalCoefficient
    val log = ln(scaledVelocity / frictionCoefficient)
    val velocity =
        (exp(FlingConstants.decelerationRate / FlingConstants.decelerationDivisor * log) * frictionCoefficient).toFloat()

    val sdkInt = Build.VERSION.SDK_INT
    // Below API 31 the edge effect reports no stretch distance.
    val distance = if (sdkInt >= Build.VERSION_CODES.S) EdgeEffectCompat.getDistance(effect) else 0.0f
    // Below API 31 distance is 0, so only a velocity of 0 or less is absorbed there.
    if (velocity <= distance * height) {
        val roundedVelocity = deltaY.roundToInt()
        if (sdkInt >= Build.VERSION_CODES.S) {
            effect.onAbsorb(roundedVelocity)
            return deltaY
        }
        // Below API 31 the effect gets the fling only when idle, but deltaY is returned either
        // way.
        if (effect.isFinished) {
            effect.onAbsorb(roundedVelocity)
        }
        return deltaY
    }
    return 0.0f
}

/**
 * Null when the type has no charset parameter or Charset.forName rejects it: illegal and
 * unsupported names both throw IllegalArgumentException subclasses.
 */
internal fun SimpleTypeTag.parseCharset(): Charset? {
    val charset = parameter("charset") ?: return null
    return try {
        Charset.forName(charset)
    } catch (cause: IllegalArgumentException) {
        null
    }
}

// Only text types get the charset attached.
internal fun SimpleTypeTag.withCharset(charset: Charset): SimpleTypeTag = when (value.lowercase()) {
    "text" -> withParameter(CharsetNames.nameOf(charset))
    else -> this
}
