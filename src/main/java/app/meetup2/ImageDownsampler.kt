package app.meetup2

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes image bytes, downsampled by the largest power of two that keeps the shorter side at or
 * above [maxSize]; null when the bytes are no image. (Readable form of ImageDownsampler.java, a
 * compiled coroutine lambda.)
 */
internal fun ImageDownsampler(imageBytes: ByteArray, maxSize: Int): Bitmap? {
    // The first pass reads only the dimensions; no pixels are allocated.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    val shorterSide = minOf(bounds.outWidth, bounds.outHeight)
    var sampleSize = 1
    while (shorterSide / (sampleSize * 2) >= maxSize) sampleSize *= 2
    val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
    return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)
}
