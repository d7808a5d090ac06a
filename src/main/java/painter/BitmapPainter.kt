/*
 * Draws the top-left srcSize region of an image, stretched to the draw scope's size. The base
 * Painter's draw passes alpha and color filter changes to applyAlpha and applyColorFilter, which
 * store them for onDraw to hand to drawImage.
 */
package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

/**
 * [Painter] implementation rendering the [srcSize] region of an [ImageBitmap],
 * scaled to the size of the DrawScope.
 */
class BitmapPainter(
    private val image: ImageBitmap,
    private val srcSize: IntSize,
) : Painter() {

    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    private val dstSize: IntSize

    init {
        val width = srcSize.width
        val height = srcSize.height
        // The region must fit inside the image: a 100x50 image accepts srcSize 100x40 but throws
        // IllegalArgumentException for 120x40.
        require(width >= 0 && height >= 0 && width <= image.width && height <= image.height)
        dstSize = srcSize
    }

    override val intrinsicSize: Size
        get() = dstSize.toSize()

    override fun applyAlpha(alpha: Float) {
        this.alpha = alpha
    }

    override fun applyColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
    }

    override fun DrawScope.onDraw() {
        // The scope size is rounded to whole pixels, so 99.5 by 40.4 becomes a 100 by 40
        // destination.
        val width = Math.round(size.width)
        val height = Math.round(size.height)
        drawImage(
            image = image,
            srcOffset = IntOffset.Zero,
            srcSize = srcSize,
            dstSize = IntSize(width, height),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * Private and never reassigned in this class, so drawing always uses low filter quality.
     */
    private var filterQuality: FilterQuality = FilterQuality.Low

    /**
     * Equality compares image, source size and filter quality only; painters that differ just in
     * alpha or color filter compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is BitmapPainter &&
            image == other.image &&
            IntOffset.Zero == IntOffset.Zero &&
            srcSize == other.srcSize &&
            filterQuality == other.filterQuality)
    }

    /**
     * Hashes the same fields as equals with the 31-multiplier scheme, so equal painters get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + IntOffset.Zero.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(" +
            "image=$image, " +
            "srcOffset=${IntOffset.Zero}, " +
            "srcSize=$srcSize, " +
            "filterQuality=$filterQuality" +
            ")"
    }
}
