package app.meetup.ui

import androidx.compose.runtime.MutableState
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
    private val resultState: MutableState<Instant>
) : () -> Any? {

    override fun invoke(): Any? {
        val start = meetup.startTime
        val now = Instant.now()
        // For example, a base of 18:00 with 30 minutes gives 18:30 before the range is applied.
        val base = maxOf(start, now)
        val shifted = base.plus(durationMinutes, ChronoUnit.MINUTES)
        // Both range bounds must be set, and a null throws NullPointerException.
        val clamped: Instant = TimeSlotPicker.clamp(shifted, rangeStart!!, rangeEnd!!)
        resultState.value = clamped
        return Unit
    }
}
