/*
 * Formats instants as German-locale text. A shared HH:mm formatter renders clock times either in a
 * given zone or in the device's default zone. A second helper builds a formatter from any pattern
 * on each call.
 */
package app.meetup2

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object TimeFormatter {
    val timeFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("HH:mm", Locale.GERMANY)

    /**
     * The formatter is rebuilt on every call, and an invalid pattern throws
     * IllegalArgumentException.
     */
    fun formatWithPattern(it: String, date: Instant) =
        date.atZone(ZoneId.systemDefault()).format(
            DateTimeFormatter.ofPattern(
                it, Locale.GERMANY
            )
        )

    fun formatTimeInZone(
        epochMilliSeconds: Instant,
        zoneId: ZoneId
    ): String {
        return epochMilliSeconds.atZone(zoneId).format(timeFormatter)
    }

    fun formatTime(epochMilliSeconds: Instant): String {
        return formatTimeInZone(
            epochMilliSeconds,
            ZoneId.systemDefault()
        )
    }
}
