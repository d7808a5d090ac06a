/*
 * Fetches an avatar's bytes from request.path and records the outcome in ImageCache. Data
 * beginning with FF D8 is returned and, under ImageCache.lock, stored in byteCache. Other data and
 * any other Exception return null and put an expiry on cacheKey.
 */
package app.meetup2

import kotlinx.coroutines.CancellationException

internal class CachedImageFetch(
    private val fetcher: suspend (String) -> ByteArray,
    private val request: AvatarReference,
    private val cacheKey: String,
    private val cacheType: Int,
) {
    suspend operator fun invoke(): ByteArray? {
        val imageBytes = try {
            fetcher(request.path)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it never sets an expiry through markFailed.
            throw e
        } catch (e: Exception) {
            return markFailed(e)
        }
        try {
            // Only data starting with the JPEG marker bytes is cached
            if (imageBytes.size > 3
                && imageBytes[0] == 0xFF.toByte()
                && imageBytes[1] == 0xD8.toByte()
            ) {
                synchronized(ImageCache.lock) {
                    // When cacheType differs from ImageCache.generation, the bytes are still
                    // returned but not stored.
                    if (cacheType == ImageCache.generation) {
                        ImageCache.byteCache.put(cacheKey, imageBytes)
                    }
                }
                return imageBytes
            }
            ImageCache.setExpiry(900_000L, cacheKey)
            return null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return markFailed(e)
        }
    }

    // Network failures are retried sooner than other failures
    private fun markFailed(e: Exception): ByteArray? {
        val expiry = if (ErrorMapper.isNetworkError(e)) {
            30_000L
        } else {
            900_000L
        }
        ImageCache.setExpiry(expiry, cacheKey)
        return null
    }
}
