package app.screens

import androidx.compose.runtime.Composable
import app.invite.CircleScreen
import app.invite.SeriesScreen
import app.meetup2.AppViewModel

/**
 * Destination.Series: the loaded series of this id or of the circle of this id (SeriesScreen), else
 * the form "Regelmäßiges Treffen" that creates a series in the circle of this id (CircleScreen).
 */
@Composable
fun CircleSeries(repo: AppViewModel, circleId: String) {
    val series = repo.recurringMeetups.value.firstOrNull { it.id == circleId || it.circleID == circleId }
    if (series != null) SeriesScreen(repo, series.id) else CircleScreen(repo, circleId)
}
