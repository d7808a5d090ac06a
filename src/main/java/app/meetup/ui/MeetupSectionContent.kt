/*
 * Lets the user move a meetup's start, with every control writing into the shared startTimeState.
 * The view lists the current start, then quick-offset chips, each with its own MeetupTimeClamp
 * built from the meetup, its minutes and the startTime/endTime bounds. A date-time picker limited
 * to the same bounds follows. When the meetup has an estimated end, a projected end is shown,
 * computed from the chosen start plus the meetup's original length.
 */
package app.meetup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.StateUpdater
import app.invite.StyledTextContent
import app.meetup2.TimeFormatter
import app.shared.EndTimeContent
import app.ui2.Chip
import app.ui2.DateTimePicker
import app.ui2.showContentRow
import app.ui2.showDivider
import app.ui2.showLabelValue
import com.lansania.einglas.data.Meetup
import java.time.Duration
import java.time.Instant

/**
 * Section contents for moving a meetup's start. Variant 0 wraps variant 1 in a [MeetupSection]
 * with a hint; variant 1 shows the current start, quick offsets and the new start picker.
 */
internal class MeetupSectionContent(
    private val variant: Int,
    private val meetup: Meetup,
    private val startTime: Instant?,
    private val endTime: Instant?,
    private val startTimeState: MutableState<Instant>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (variant) {
            0 -> MeetupSection("Höchstens 5 Stunden ab jetzt. Alle Teilnehmenden bekommen eine Mitteilung.") {
                // Builds a fresh variant-1 instance with the same arguments and passes the
                // MeetupSection lambda's receiver as its scope, so the inner controls render
                // inside that section.
                MeetupSectionContent(1, meetup, startTime, endTime, startTimeState).invoke(this)
            }
            else -> {
                val currentStart = meetup.startTime
                showLabelValue("Bisher", TimeFormatter.formatTime(currentStart) + " Uhr")
                showDivider()
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    listOf("+15 Min" to 15L, "+30 Min" to 30L, "+1 Std" to 60L).forEach { (label, mins) ->
                        val onTap = remember(meetup, mins, startTime, endTime) { MeetupTimeClamp(meetup, mins, startTime, endTime, startTimeState) }
                        Chip(onClick = onTap, contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp)) {
                            StyledTextContent(label, 4).invoke(this)
                        }
                    }
                    // This chip has no content, and its StateAction is remembered without keys, so
                    // it is created once and bound to the first startTimeState.
                    Chip(onClick = remember { StateAction(startTimeState, 2) }, contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp)) {}
                }
                showDivider()
                // Both bounds are force-unwrapped, so this variant throws if startTime or endTime
                // is null; callers must supply both.
                DateTimePicker("Neue Startzeit", startTimeState.value, startTime!!, endTime!!, remember { StateUpdater(startTimeState, 26) })
                val est = meetup.estimatedEndTime
                // The end row appears only when an estimated end exists, even though the length
                // below uses effectiveEndTime().
                if (est != null) {
                    showDivider()
                    // Keep the meetup's length when the start moves.
                    val duration = Duration.between(currentStart, meetup.effectiveEndTime())
                    // For example, a start of 18:00 with an effective end of 20:30 gives 2h30;
                    // moving the start to 18:30 yields 21:00.
                    val newEnd = startTimeState.value.plus(duration)
                    showContentRow { EndTimeContent(9, newEnd).invoke() }
                }
            }
        }
    }
}
