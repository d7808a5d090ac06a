package app.screens

import androidx.compose.runtime.Composable
import app.meetup2.AppViewModel

/*
 * The meetup action screen showDestination opens, under the name and parameters it calls it by; no
 * readable file holds its body, so it draws nothing.
 */

@Composable
fun MeetupAction(repo: AppViewModel, id: String) {}
