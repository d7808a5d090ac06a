package app.screens

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import app.meetup2.AccountRepository
import app.support2.PushHelpers

/*
 * The repository's state under the names showMainScreen, observeConnection and joinMeetup read, for
 * as long as AccountRepository has no members of these names (a member of the same name takes
 * precedence, and then the one here can go).
 */

/** The message the main screen shows (navigator.showMessage): an error, else a confirmation such as a join's. */
val AccountRepository.socialError: State<String?> get() = derivedStateOf { error.value ?: connectionError.value }

private val noPendingNavigation = mutableStateOf<Destination?>(null)

/** A screen the repository asks to open once the data is there: the join screen while an invite link's code waits. */
val AccountRepository.pendingNavigation: State<Destination?>
    get() = derivedStateOf { noPendingNavigation.value ?: pendingInviteCode.value?.let { Destination.Invite } }

fun AccountRepository.clearPendingNavigation() {
    noPendingNavigation.value = null
}

/** Hands the device's push token to the repository once the permission is granted. */
fun AccountRepository.registerForPush(context: Context) {
    PushHelpers.refreshPushToken(context) { token -> token?.let(::updatePushToken) }
}
