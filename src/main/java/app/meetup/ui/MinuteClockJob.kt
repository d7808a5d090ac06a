/*
 * Writes the current wall-clock time into tickSink at each minute boundary, looping until the
 * coroutine is cancelled.
 */
package app.meetup.ui

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

internal suspend fun MinuteClockJob(tickSink: MutableLongState) {
    while (true) {
        val minute = 60 * 1_000L
        // Wait until the next full minute
        delay(minute - (System.currentTimeMillis() % minute))
        tickSink.longValue = System.currentTimeMillis()
    }
}
