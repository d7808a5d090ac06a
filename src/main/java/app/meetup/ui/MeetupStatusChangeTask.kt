/*
 * Maps a status action onto a repository call for the given meetup. Close and cancel set the
 * matching MeetupStatus, while leave goes through updateParticipation instead.
 */
package app.meetup.ui

import app.meetup2.AccountRepository
import app.meetup2.MeetupStatus
import app.meetup2.PendingActionKind
import com.lansania.einglas.data.Meetup

suspend fun meetupStatusChangeTask(action: MeetupStatusAction, client: AccountRepository, meetup: Meetup) {
    val meetupId = meetup.id
            when (action) {
                MeetupStatusAction.CLOSE -> client.updateStatus(meetupId, MeetupStatus.CLOSED)
                MeetupStatusAction.CANCEL -> client.updateStatus(meetupId, MeetupStatus.CANCELLED)
                // For leave, the two trailing arguments are passed as null.
                MeetupStatusAction.LEAVE -> client.updateParticipation(
                    PendingActionKind.LEAVE,
                    meetupId,
                    null,
                    null,
                )
            }
}
