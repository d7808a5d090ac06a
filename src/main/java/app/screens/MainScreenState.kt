package app.screens

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import app.meetup2.AccountRepository
import app.meetup2.Meetup2
import app.support2.PushHelpers

/*
 * The repository's state under the names showMainScreen and observeConnection read, for as long as
 * AccountRepository has no members of these names (a member of the same name takes precedence, and
 * then the one here can go).
 */

/** The message the main screen shows (navigator.showMessage). */
val AccountRepository.socialError: State<String?> get() = error

/** The meetup a launch intent or notification asked to open (MainActivity's Meetup2 action). */
val AccountRepository.pendingMeetupId: State<String?>
    get() = derivedStateOf { (pendingAction.value as? Meetup2)?.meetupId }

fun AccountRepository.clearPendingMeetupId() {
    if (pendingAction.value is Meetup2) pendingAction.value = null
}

private val noPendingNavigation = mutableStateOf<Destination?>(null)

/** A screen the repository asks to open once the data is there; nothing in it asks for one yet. */
val AccountRepository.pendingNavigation: State<Destination?> get() = noPendingNavigation

fun AccountRepository.clearPendingNavigation() {
    noPendingNavigation.value = null
}

/** Hands the device's push token to the repository once the permission is granted. */
fun AccountRepository.registerForPush(context: Context) {
    PushHelpers.refreshPushToken(context) { token -> token?.let(::updatePushToken) }
}
