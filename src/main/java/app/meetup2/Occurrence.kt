/*
 * One occurrence, with its date string, start Instant and skipped flag.
 */
package app.meetup2

import java.time.Instant

data class Occurrence(
    val date: String,
    val start: Instant,
    val isSkipped: Boolean,
)
