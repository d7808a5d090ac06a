package app.meetup2

import java.time.Duration
import java.time.Instant
import java.time.ZoneId

/** A clock time in [zone], e.g. "18:30". */
fun formatTime(instant: Instant, zone: ZoneId): String = TimeFormatter.formatTimeInZone(instant, zone)

/**
 * How long ago [instant] was: "gerade eben" under a minute, "vor 5 Min." under an hour,
 * "vor 2 Std." under a day, else the date and time ("16.12., 18:30").
 */
fun formatRelativeTime(instant: Instant, now: Instant = Instant.now()): String {
    val seconds = Duration.between(instant, now).seconds
    return when {
        seconds < 60 -> "gerade eben"
        seconds < 3600 -> "vor ${seconds / 60} Min."
        seconds < 86400 -> "vor ${seconds / 3600} Std."
        else -> TimeFormatter.formatWithPattern("dd.MM., HH:mm", instant)
    }
}
