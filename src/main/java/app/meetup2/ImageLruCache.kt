/*
 * LruCache that weighs entries in bytes: a bitmap's byteCount when kind is 0, otherwise the
 * ByteArray length.
 */
package app.meetup2

import android.graphics.Bitmap
import android.util.LruCache

internal class ImageLruCache(maxSize: Int, private val kind: Int) : LruCache<String, Any>(maxSize) {
    override fun sizeOf(key: String, value: Any): Int =
        if (kind == 0) (value as Bitmap).byteCount else (value as ByteArray).size
}
