package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.invite.CircleScreen
import app.invite.MeetupItem
import app.invite.SeriesScreen
import app.meetup2.AppViewModel
import app.ui2.ScreenScaffold

/**
 * Destination.Series: the loaded series of this id (SeriesScreen), else the loaded series of the circle
 * of this id, a row each that opens it, with the form "Regelmäßiges Treffen" (CircleScreen) for a new
 * one; with none, that form at once.
 */
@Composable
fun CircleSeries(repo: AppViewModel, circleId: String) {
    val navigator = LocalNavigator.current
    val series = repo.recurringMeetups.value.firstOrNull { it.id == circleId }
    val ofCircle = repo.recurringMeetups.value.filter { it.circleID == circleId }
    val creating = remember(circleId) { mutableStateOf(false) }
    when {
        series != null -> SeriesScreen(repo, series.id)
        ofCircle.isEmpty() || creating.value -> CircleScreen(repo, circleId)
        else -> ScreenScaffold("Regelmäßige Treffen", { navigator.back() }, actions = {
            TextButton(onClick = { creating.value = true }) { Text("Neu") }
        }) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                ofCircle.forEach { item -> MeetupItem(item) { navigator.open(Destination.Series(item.id)) } }
            }
        }
    }
}
