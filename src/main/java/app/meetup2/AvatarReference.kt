package app.meetup2

import java.time.Instant
import java.util.Locale

data class AvatarReference (
    val userID: String,
    val path: String,
    val updatedAt: Instant,
) {
    // Lower-cased user id plus the update time in milliseconds.
    val cacheKey: String
        get() {
            // Example: epochSecond 10 and nano 500,000,000 give 10,500; sub-millisecond parts are
            // rounded.
            val ms = Math.round(updatedAt.nano / 1E06 + updatedAt.epochSecond * 1000.0)
            return "${userID.lowercase(Locale.ROOT)}-$ms"
        }
}
