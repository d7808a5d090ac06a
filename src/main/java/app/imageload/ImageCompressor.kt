package app.imageload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.meetup2.ActionException
import app.meetup2.ImageConstants
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Reads and prepares a user-picked image on the device. It reads the picked [uri] through the
 * content resolver, applies its EXIF orientation, crops the centre square, draws it onto a white
 * 512x512 bitmap, and JPEG-encodes it with the qualities of [ImageConstants.JPEG_QUALITY_PERCENTS]
 * in order, stopping at the first result of at most 1 MiB.
 *
 * @param context used to resolve and open the picked [uri] via the content resolver.
 * @param uri the picked image to prepare.
 */
class ImageCompressor(val context: Context, val uri: Uri) {
    fun compress(): ByteArray {
        val bytes = try {
            // A null stream, or any exception while opening or reading, leaves bytes null and
            // produces the error below.
            context.contentResolver.openInputStream(uri)?.use { input ->
                // Initial capacity: at least 8 KiB, or the stream's available byte count.
                val buffer = ByteArrayOutputStream(maxOf(8192, input.available()))
                val chunk = ByteArray(8192)
                var read = input.read(chunk)
                // read returns -1 only at end of stream, so a zero-length read keeps looping.
                while (read >= 0) { buffer.write(chunk, 0, read); read = input.read(chunk) }
                buffer.toByteArray()
            }
        } catch (_: Exception) {
            null
        }
        if (bytes == null) throw ActionException("Dieses Bild konnte nicht gelesen werden. Bitte w\u00e4hle ein anderes.")
        val original = bytes.let {
            // Decode bounds only, then sample down (power-of-two) while the shorter side stays
            // at least 512 pixels — never the full-resolution image.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // This pass allocates no pixels. Undecodable data leaves the dimensions non-positive,
            // which yields null and the error after this block.
            BitmapFactory.decodeByteArray(it, 0, it.size, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) null else {
                val sample = BitmapFactory.Options().apply {
                    var size = 1
                    // For example, with 4000x3000 the shorter side is 3000. Since 1500 and 750 are
                    // at least 512 but 375 is not, size ends at 4 and the decode is 1000x750.
                    while (minOf(bounds.outWidth, bounds.outHeight) / (size * 2) >= 512) size *= 2
                    inSampleSize = size
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                // The sampled decode reduces memory, but a large source can still OOM.
                val sampled = try { BitmapFactory.decodeByteArray(it, 0, it.size, sample) } catch (_: OutOfMemoryError) { null }
                // Apply the EXIF orientation (phone photos store rotation here, not in pixels).
                sampled?.let { pixels ->
                    // Tolerate a malformed EXIF header (treat as unrotated) rather than failing.
                    val orientation = try {
                        // The orientation is read from the raw bytes because the decoded bitmap
                        // carries no EXIF data.
                        ExifInterface(ByteArrayInputStream(it)).getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL,
                        )
                    } catch (_: Throwable) {
                        ExifInterface.ORIENTATION_NORMAL
                    }
                    val matrix = Matrix()
                    val oriented = when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> {
                            matrix.postRotate(90f); Bitmap.createBitmap(pixels, 0, 0, pixels.width, pixels.height, matrix, true)
                        }

                        ExifInterface.ORIENTATION_ROTATE_180 -> {
                            matrix.postRotate(180f); Bitmap.createBitmap(pixels, 0, 0, pixels.width, pixels.height, matrix, true)
                        }

                        ExifInterface.ORIENTATION_ROTATE_270 -> {
                            matrix.postRotate(270f); Bitmap.createBitmap(pixels, 0, 0, pixels.width, pixels.height, matrix, true)
                        }

                        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                            matrix.postScale(-1f, 1f); Bitmap.createBitmap(pixels, 0, 0, pixels.width, pixels.height, matrix, true)
                        }

                        ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                            matrix.postScale(1f, -1f); Bitmap.createBitmap(pixels, 0, 0, pixels.width, pixels.height, matrix, true)
                        }

                        ExifInterface.ORIENTATION_TRANSPOSE -> {
                            // The mirror is applied after the rotation, so the order of these post
                            // calls matters.
                            matrix.postRotate(90f); matrix.postScale(-1f, 1f); Bitmap.createBitmap(pixels, 0, 0, pixels.width, pixels.height, matrix, true)
                        }

                        ExifInterface.ORIENTATION_TRANSVERSE -> {
                            matrix.postRotate(270f); matrix.postScale(-1f, 1f); Bitmap.createBitmap(pixels, 0, 0, pixels.width, pixels.height, matrix, true)
                        }

                        else -> pixels
                    }
                    // Square it: the centre square of the oriented image, scaled to 512x512.
                    val side = minOf(oriented.width, oriented.height)
                    // For example, 1000x750 gives side 750, left 125 and top 0.
                    val left = (oriented.width - side) / 2
                    val top = (oriented.height - side) / 2
                    // The output is always 512x512, so sources with a shorter side below 512 are
                    // scaled up.
                    val square = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
                    // Draw the centre square onto a white background.
                    Canvas(square).apply {
                        // JPEG has no alpha, so transparent areas become white instead of black.
                        drawColor(android.graphics.Color.WHITE)
                        drawBitmap(
                            oriented,
                            Rect(left, top, left + side, side + top),
                            Rect(0, 0, 512, 512),
                            Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG),
                        )
                    }
                    // The oriented bitmap may be distinct from the sampled decode — recycle both.
                    if (oriented !== pixels) oriented.recycle()
                    pixels.recycle()
                    square
                }
            }
        }
        if (original == null) throw ActionException("Dieses Bild konnte nicht gelesen werden. Bitte w\u00e4hle ein anderes.")
        // Try each quality in order, reusing one buffer, until the encoded size is at most 1 MiB.
        try {
            val encoded = ByteArrayOutputStream()
            var chosenPercent: Int? = null
            var chosen: ByteArray? = null
            for (percent in ImageConstants.JPEG_QUALITY_PERCENTS) {
                // reset keeps the grown buffer capacity across attempts.
                encoded.reset()
                if (!original.compress(Bitmap.CompressFormat.JPEG, percent, encoded)) {
                    // The bitmap existed but could not be encoded — encoder failure, NOT a frame too large.
                    throw ActionException("Das Bild konnte nicht vorbereitet werden. Bitte versuche es noch einmal.")
                }
                val size = encoded.size()
                chosen = encoded.toByteArray()
                // 1048576 bytes is 1024 x 1024, or 1 MiB.
                if (size <= 1048576) {
                    chosenPercent = percent
                    break
                }
            }
            // No quality produced a small enough result.
            if (chosenPercent == null) throw ActionException("Das Bild ist zu gro\u00df. Bitte w\u00e4hle ein anderes.")
            return chosen ?: throw ActionException("Das Bild konnte nicht vorbereitet werden. Bitte versuche es noch einmal.")
        } finally {
            // The 512x512 bitmap is recycled on every path, including each throw above.
            original.recycle()
        }
    }
}
