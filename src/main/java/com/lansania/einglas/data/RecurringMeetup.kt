package com.lansania.einglas.data

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.meetup2.MeetupCategory
import app.meetup2.Occurrence

/**
 * A recurring-meetup series.
 *
 * @param weekday ISO day of week, Monday = 1 … Sunday = 7 (matches `date.dayOfWeek.value`).
 * @param localStartTime Wall-clock start time in the series zone, starting with "HH:MM".
 * @param timeZone IANA zone in which [localStartTime] is a wall-clock instant.
 * @param intervalWeeks Cadence: every 1 (weekly), 2 (biweekly), 3, 4 …
 * @param startsOn First calendar date any session can occur on, ISO "YYYY-MM-DD". The
 * anchor that disambiguates cadence.
 * @param skippedDates Occurrence dates cancelled individually, each an ISO "YYYY-MM-DD" date;
 * it maps onto [Occurrence.isCancelled].
 * @param durationMinutes Planned duration; null counts as four hours.
 * @param area Free-text area a session takes place in.
 * @param maxParticipants Optional participant cap.
 * @param isActive Whether the series is active.
 * @param locationOptions Optional proposed venue locations; empty by default.
 * @param areaIsPlaceholder `true` when [area] is placeholder text rather than a real locality.
 */
@Serializable
data class RecurringMeetup(
    @SerialName("id") val id: String,
    @SerialName("circleID") val circleID: String,
    @SerialName("hostID") val hostID: String,
    @SerialName("title") val title: String,
    @SerialName("category") val category: MeetupCategory,
    @SerialName("weekday") val weekday: Int,
    @SerialName("localStartTime") val localStartTime: String,
    @SerialName("timeZone") val timeZone: String,
    @SerialName("intervalWeeks") val intervalWeeks: Int,
    @SerialName("startsOn") val startsOn: String,
    @SerialName("durationMinutes") val durationMinutes: Int?,
    @SerialName("area") val area: String,
    @SerialName("maxParticipants") val maxParticipants: Int?,
    @SerialName("isActive") val isActive: Boolean,
    @SerialName("skippedDates") val skippedDates: List<String>,
    @SerialName("locationOptions") val locationOptions: List<String> = emptyList(),
    @SerialName("areaIsPlaceholder") val areaIsPlaceholder: Boolean = false,
) {
    /** The series' id, under the name the series screens read it by. */
    val meetupId: String get() = id

    /** Human-readable rhythm label, e.g. "Jeden Dienstag, 17:00 Uhr" / "Alle 2 Wochen freitags, 19:00 Uhr". */
    fun describeSchedule(): String {
        // Only a two-digit hour and minute at fixed positions parse; anything else becomes 0.
        val hour = localStartTime.take(2).toIntOrNull() ?: 0
        val minute = localStartTime.drop(3).take(2).toIntOrNull() ?: 0
        val time = String.format(Locale.GERMANY, "%02d:%02d Uhr", hour, minute)
        // Out-of-range weekdays are clamped, so 0 shows Montag and 9 shows Sonntag.
        val day = weekdayNames[(weekday - 1).coerceIn(0, 6)]
        return if (intervalWeeks == 1) {
            "Jeden $day, $time"
        } else {
            "Alle $intervalWeeks Wochen ${day.lowercase()}s, $time"
        }
    }

    /**
     * An unknown or malformed zone falls back to the device zone.
     */
    fun resolveZone(): ZoneId =
        runCatching { ZoneId.of(timeZone) }.getOrNull() ?: ZoneId.systemDefault()

    /**
     * Up to [count] occurrences that have not ended yet as of [now], nearest first.
     * Only dates on or after the first session from [startsOn] produce an instance.
     */
    fun upcomingMeetups(now: Instant, count: Int): ArrayList<Occurrence> {
        // "Today" is taken in the series zone, not the device zone.
        val today = now.atZone(resolveZone()).toLocalDate()
        val durationMinutes = durationMinutes ?: 4 * 60
        val result = ArrayList<Occurrence>()
        // Look back far enough for sessions still running, and ahead 17 weeks.
        for (offset in -(durationMinutes / (24 * 60) + 1) until 7 * 17) {
            if (result.size >= count) break
            val day = today.plusDays(offset.toLong())
            val occurrence = occurrenceOn(day) ?: continue
            val end = occurrence.start.plus(Duration.ofMinutes(durationMinutes.toLong()))
            // A session still running counts; cancelled dates are returned flagged and count
            // toward count.
            if (end > now) result.add(occurrence)
        }
        return result
    }

    /** Returns an [Occurrence] when [day] lies on this series' cadence grid, else null.
     *  Only dates on or after the first session from [startsOn] qualify. */
    private fun occurrenceOn(day: LocalDate): Occurrence? {
        // An unparseable startsOn makes every day return null, so the series yields nothing.
        val start = runCatching { LocalDate.parse(startsOn) }.getOrNull() ?: return null
        // First session: the first matching weekday on or after startsOn.
        val firstSession = start.plusDays(((weekday - start.dayOfWeek.value + 7) % 7).toLong())
        // With startsOn on a Wednesday and weekday 5, the first session is two days later.
        if (day.isBefore(firstSession) || day.dayOfWeek.value != weekday) return null
        val weeksSinceFirst = ChronoUnit.DAYS.between(firstSession, day) / 7
        // An interval below 1 is treated as weekly. With 2, weeks 0, 2 and 4 match.
        if (weeksSinceFirst % intervalWeeks.coerceAtLeast(1) != 0L) return null
        val hour = localStartTime.take(2).toIntOrNull() ?: 0
        val minute = localStartTime.drop(3).take(2).toIntOrNull() ?: 0
        // LocalTime.of throws for an hour above 23 or a minute above 59.
        val startInstant = day.atTime(LocalTime.of(hour, minute))
            .atZone(resolveZone()).toInstant()
        // ISO yyyy-MM-dd, the same format skippedDates is matched against exactly.
        val dateKey = day.toString()
        return Occurrence(dateKey, startInstant, isSkipped = skippedDates.contains(dateKey))
    }

    companion object {
        private val weekdayNames = listOf(
            "Montag", "Dienstag", "Mittwoch", "Donnerstag",
            "Freitag", "Samstag", "Sonntag",
        )
    }
}
