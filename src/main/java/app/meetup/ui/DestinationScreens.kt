package app.meetup.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.meetup2.AppViewModel

/*
 * The meetup screens showDestination opens, under the names and parameters it calls them by. Their
 * bodies (MeetupDetailsKt.kt, MeetupScreens.kt) join the build with the meetup issues; until then
 * these draw nothing. Delete each one when its screen joins.
 */

/** The meetup id a screen asked to open (read and reset by showMainScreen). */
@Suppress("UNCHECKED_CAST")
val NO_SELECTION: MutableState<String?> get() = Defaults2.EMPTY as MutableState<String?>

@Composable
fun MeetupDetailScreen(repo: AppViewModel, meetupId: String) {}

/** Without an id the create wizard (filled from [template], a past meetup's id); editing a meetup (args) joins with the meetup screen. */
@Composable
fun MeetupEditor(repo: AppViewModel, args: String?, template: String?) {
    if (args == null) CreateMeetupWizard(repo, template)
}
