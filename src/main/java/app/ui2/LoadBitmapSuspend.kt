/*
 * Resolves an avatar image into a Compose state holder. A non-null placeholder or a missing
 * request clears the holder. Otherwise the bitmap cache is checked under a size-specific key, and
 * only on a miss is the image loaded, with a failed load also leaving null.
 */
package app.ui2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.meetup2.AvatarReference
import app.meetup2.ImageCache

/**
 * LoadBitmapSuspend fills the holder with the requested bitmap, taken from the
 * image cache or loaded when it is not cached.
 */
class LoadBitmapSuspend(
    private val placeholder: ImageBitmap?,
    private val request: AvatarReference?,
    private val size: Int
) {
    suspend operator fun invoke(holder: MutableState<ImageBitmap?>) {
        if (placeholder != null) {
            holder.value = null
            return
        }
        val req = request
        if (req == null) {
            holder.value = null
            return
        }
        val cache = ImageCache.bitmapCache
        // Size is part of the key, so one avatar at sizes 48 and 96 is stored as two separate
        // entries.
        val key = req.cacheKey + "@" + size
        // A cached value that is not a Bitmap counts as a miss.
        val cached = cache.get(key) as? Bitmap
        if (cached != null) {
            holder.value = cached.asImageBitmap()
            return
        }
        val loaded = ImageCache.loadBitmap(req, size)
        holder.value = if (loaded != null) {
            loaded.asImageBitmap()
        } else {
            null
        }
    }
}
