package app.meetup.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.meetup2.AppViewModel

/*
 * The meetup editor showDestination opens, under the name and parameters it calls it by. Its body
 * (MeetupScreens.kt) joins the build with the meetup issues; until then it draws nothing. Delete it
 * when its screen joins.
 */

/** The meetup id a screen asked to open (read and reset by showMainScreen). */
@Suppress("UNCHECKED_CAST")
val NO_SELECTION: MutableState<String?> get() = Defaults2.EMPTY as MutableState<String?>

@Composable
fun MeetupEditor(repo: AppViewModel, args: String?, template: String?) {}
