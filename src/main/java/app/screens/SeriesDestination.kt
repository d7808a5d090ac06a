package app.screens

import androidx.compose.runtime.Composable
import app.invite.CircleScreen
import app.invite.SeriesScreen
import app.meetup2.AppViewModel

/**
 * Destination.Series: the loaded series of this id (SeriesScreen), else the form "Regelmäßiges
 * Treffen" that creates a series in the circle of this id (CircleScreen).
 */
@Composable
fun CircleSeries(repo: AppViewModel, circleId: String) {
    if (repo.recurringMeetups.value.any { it.id == circleId }) SeriesScreen(repo, circleId) else CircleScreen(repo, circleId)
}
