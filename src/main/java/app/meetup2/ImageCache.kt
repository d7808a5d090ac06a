/*
 * Loads avatar bitmaps at a requested pixel size, using one LRU of decoded bitmaps kept per size
 * and one LRU of raw bytes kept per reference. On a bitmap miss, loadBitmap takes bytes from
 * pendingBytes or byteCache, or else joins or starts one fetch per key. The shared maps are read
 * and written only under lock.
 */
package app.meetup2

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal object ImageCache {
    @Volatile var loader: AvatarLoader? = null
    var generation = 0
    val lock = Any()
    private val scope = kotlinx.coroutines.CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val pendingJobs = HashMap<String, kotlinx.coroutines.Deferred<ByteArray?>>()
    val bitmapCache = ImageLruCache(24 * 1024 * 1024, kind = 0) // ~24 MB of decoded bitmaps
    private val expiryTimes = HashMap<String, Long>()
    val byteCache = ImageLruCache(4 * 1024 * 1024, kind = 1) // ~4 MB of raw bytes
    private val pendingBytes = HashMap<String, ByteArray?>()

    // Blocks fetching the key for the given number of milliseconds from now.
    fun setExpiry(delayMillis: Long, forKey: String) { synchronized(lock) { expiryTimes[forKey] = System.currentTimeMillis() + delayMillis } }

    suspend fun loadBitmap(reference: AvatarReference, sizePixels: Int): Bitmap? {
        // Each size is cached separately: key "k" at 96 px becomes "k@96".
        val bitmapKey = "${reference.cacheKey}@$sizePixels"
        (bitmapCache[bitmapKey] as? Bitmap)?.let { return it }
        val key = reference.cacheKey
        var cachedBytes: ByteArray? = null
        val bytesJob = synchronized(lock) {
            cachedBytes = pendingBytes[key] ?: (byteCache[key] as? ByteArray)
            if (cachedBytes != null) null
            else pendingJobs[key] ?: run {
                val expiry = expiryTimes[key]
                val li = loader
                // No fetch starts while the expiry set by setExpiry is still in the future, or
                // when no loader is set.
                if (expiry != null && expiry > System.currentTimeMillis()) null
                else if (li == null) null
                else {
                    val gen = generation
                    scope.async { CachedImageFetch({ li(it) }, reference, key, gen)() }
                        .also { pendingJobs[key] = it; it.invokeOnCompletion { synchronized(lock) { pendingJobs.remove(key) } } }
                }
            }
        }
        // Returns null when neither the caches nor a fetch produced bytes.
        val bytes = cachedBytes ?: bytesJob?.await() ?: return null
        @Suppress("CAST_NEVER_SUCCEEDS") // a SuspendLambda is a suspend function
        val decoded = withContext(Dispatchers.Default, ImageDownsampler(bytes, sizePixels, null) as suspend CoroutineScope.() -> Bitmap?)
        // Only successful decodes are cached, so a failed decode is tried again on the next call.
        if (decoded != null) bitmapCache.put(bitmapKey, decoded)
        return decoded
    }
}
