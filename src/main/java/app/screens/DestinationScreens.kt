package app.screens

import androidx.compose.runtime.Composable
import app.meetup2.AppViewModel

/*
 * The series and meetup screens showDestination opens, under the names and parameters it calls them
 * by. Their bodies join the build with their areas' issues; until then these draw nothing. Delete
 * each one when its screen joins.
 */

@Composable
fun CircleSeries(repo: AppViewModel, circleId: String) {}

@Composable
fun MeetupAction(repo: AppViewModel, id: String) {}
