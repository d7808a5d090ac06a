package app.screens

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import app.meetup2.AccountRepository
import app.meetup2.AttendanceStatus
import app.meetup2.PendingActionKind
import app.support2.PushHelpers
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.PendingAction
import java.time.Instant
import java.util.UUID

/*
 * The repository's state under the names showMainScreen, observeConnection and joinMeetup read, for
 * as long as AccountRepository has no members of these names (a member of the same name takes
 * precedence, and then the one here can go).
 */

/** Attends [meetupId] (or joins later at [eta]) through the offline queue; false if it isn't loaded. */
suspend fun AccountRepository.updateAttendance(meetupId: String, status: AttendanceStatus, eta: Instant?): Boolean {
    val meetup = getMeetups2().firstOrNull { it.id == meetupId } ?: return false
    val action = PendingAction(
        id = UUID.randomUUID().toString(), kind = PendingActionKind.JOIN, meetupID = meetupId, meetupTitle = meetup.title,
        meetupEnd = meetup.estimatedEndTimeOrFallback, participation = status, estimatedArrivalTime = eta,
        createdAt = Instant.now(), baseline = meetup.findParticipant(getUser().id),
    )
    setPendingQueue(pendingQueue.copy(actions = pendingQueue.actions + action))
    savePendingQueue()
    processPendingActions()
    return true
}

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
