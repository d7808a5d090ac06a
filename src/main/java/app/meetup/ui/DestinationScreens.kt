package app.meetup.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.meetup2.AppViewModel

/** The meetup id a screen asked to open (read and reset by showMainScreen). */
@Suppress("UNCHECKED_CAST")
val NO_SELECTION: MutableState<String?> get() = Defaults2.EMPTY as MutableState<String?>

/** Without an id the create wizard (filled from [template], a past meetup's id); with one the host's editor of that meetup. */
@Composable
fun MeetupEditor(repo: AppViewModel, args: String?, template: String?) {
    if (args == null) CreateMeetupWizard(repo, template) else MeetupScreens.MeetupEditor(repo, args)
}
