package app.invite

import app.meetup2.MeetupCategory
import com.lansania.einglas.data.RecurringMeetup
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Instant

/** The next dates of a series (RecurringMeetup.upcomingMeetups), which the series screen lists. */
class RecurringMeetupTest {
    private val series = RecurringMeetup(
        id = "s", circleID = "c", hostID = "h", title = "Runde", category = MeetupCategory.WEIN,
        // Tuesdays 18:30 in New York, every other week from Monday 5 January 2026.
        weekday = 2, localStartTime = "18:30:00", timeZone = "America/New_York", intervalWeeks = 2,
        startsOn = "2026-01-05", durationMinutes = 120, area = "Mitte", maxParticipants = null, isActive = true,
        skippedDates = listOf("2026-02-03"),
    )

    @Test
    fun theNextDatesFollowWeekdayTimeZoneAndInterval() {
        val dates = series.upcomingMeetups(Instant.parse("2026-01-20T12:00:00Z"), 3)
        assertEquals(listOf("2026-01-20", "2026-02-03", "2026-02-17"), dates.map { it.date })
        // 18:30 in New York is 23:30 UTC in winter.
        assertEquals(Instant.parse("2026-01-20T23:30:00Z"), dates[0].start)
        assertEquals(listOf(false, true, false), dates.map { it.isSkipped })
    }

    @Test
    fun aDateStillRunningCountsAndOneThatEndedDoesNot() {
        // The 20 January meeting runs until 01:30 UTC.
        assertEquals("2026-01-20", series.upcomingMeetups(Instant.parse("2026-01-21T01:00:00Z"), 1).single().date)
        assertEquals("2026-02-03", series.upcomingMeetups(Instant.parse("2026-01-21T02:00:00Z"), 1).single().date)
        // Six hours from 18:30 run past midnight in New York: at 00:15 there the 20 January meeting still counts.
        assertEquals("2026-01-20", series.copy(durationMinutes = 360).upcomingMeetups(Instant.parse("2026-01-21T05:15:00Z"), 1).single().date)
    }
}
