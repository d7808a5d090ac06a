package app.meetup.ui

import com.lansania.einglas.data.Meetup
import app.meetup2.TimeSlotPicker
import java.time.Instant
import java.time.temporal.ChronoUnit

/** Setzt das Ergebnis auf den späteren von Start und jetzt plus N Minuten, begrenzt auf den erlaubten Zeitraum. */
class MeetupTimeClamp(
    private val meetup: Meetup,
    private val durationMinutes: Long,
    private val rangeStart: Instant?,
    private val rangeEnd: Instant?,
    private val resultState: S.Z_2
) : B4.a_2 {

    override fun c(): Any? {
        val start = meetup.startTime
        val now = Instant.now()
        // For example, a base of 18:00 with 30 minutes gives 18:30 before the range is applied.
        val base = H4.F_2.j(start, now) as Instant
        val shifted = base.plus(durationMinutes, ChronoUnit.MINUTES)
        // Both range bounds must be set, and a null throws NullPointerException.
        val clamped: Instant = TimeSlotPicker.clamp(shifted, rangeStart!!, rangeEnd!!)
        resultState.value = clamped
        return Unit
    }
}
