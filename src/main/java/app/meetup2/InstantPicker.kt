/*
 * Draws the chosen time between a minus and a plus button, followed by a hint; it keeps no state,
 * so the caller must pass each instant sent to onValueChange back in as value.
 */
package app.meetup2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.ui2.showText
import java.time.Instant
import java.time.temporal.ChronoUnit

/** A start between [earliest] and [latest] (at most 5 hours ahead), moved in steps of 15 minutes. */
@Composable
fun InstantPicker(value: Instant, earliest: Instant, latest: Instant, onValueChange: (Instant) -> Unit) {
    // A step past a bound lands on that bound: with latest 20:00 and value 19:50, + 15 Min gives
    // 20:00, not 20:05.
    fun clamp(at: Instant) = if (at.isAfter(latest)) latest else if (at.isBefore(earliest)) earliest else at
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton({ onValueChange(clamp(value.minus(15, ChronoUnit.MINUTES))) }) { Text("− 15 Min") }
        Text("${TimeFormatter.formatTime(value)} Uhr")
        TextButton({ onValueChange(clamp(value.plus(15, ChronoUnit.MINUTES))) }) { Text("+ 15 Min") }
    }
    showText("Höchstens 5 Stunden im Voraus.")
}
