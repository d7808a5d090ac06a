package support

import java.time.Instant
import java.time.OffsetDateTime

/** Reads the server's timestamps: ISO-8601 with a Z or an offset. */
object InstantParser {
    fun parse(text: String): Instant = OffsetDateTime.parse(text).toInstant()
}
