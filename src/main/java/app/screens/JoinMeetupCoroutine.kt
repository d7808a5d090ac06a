/*
 * Consumes an action only when autoJoin is set. It first clears pendingAction, feedback and the
 * navigator stack, and bumps the default state for a cheers action. A Meetup2 action then opens
 * its meetup.
 */
package app.screens

import androidx.compose.runtime.MutableIntState
import app.meetup.ui.Defaults
import app.meetup2.AccountRepository
import app.meetup2.AttendanceStatus
import app.meetup2.CheersAction
import app.meetup2.Meetup2
import app.meetup2.MeetupAction

internal suspend fun AccountRepository.joinMeetup(
    action: MeetupAction?,
    autoJoin: Boolean,
    items: Navigator,
    feedback: MutableIntState,
) {
    if (action == null || !autoJoin) return
    pendingAction.value = null
    feedback.intValue = 0
    items.items.clear()
    if (action is CheersAction) {
        Defaults.defaultState.value = Defaults.defaultState.value + 1
        refreshSignedInUser()
    }
    if (action !is Meetup2) return
    // Syncs only when the meetup is missing locally, then looks it up again; if it is still
    // missing, an error is set and the stack stays empty.
    if (getMeetups2().none { it.id == action.meetupId }) {
        syncData()
    }
    val target = getMeetups2().firstOrNull { it.id == action.meetupId }
    if (target == null) {
        setErrorMessage("Dieses Treffen ist nicht mehr verfügbar.")
        return
    }
    items.items.add(Destination.Meetup(action.meetupId))
    // Marks attending only when a join sheet was requested, the meetup is joinable and the user is
    // not yet a participant.
    if (!action.openJoinSheet || !target.isJoinable() || target.hasParticipant(getUser().id)) return
    updateAttendance(action.meetupId, AttendanceStatus.ATTENDING, null)
}
