/*
 * Sets the meetup's status to OPEN through the repository, then calls onRemove. If the update
 * throws, onRemove is not called.
 */
package app.meetup.ui

import com.lansania.einglas.data.AppRepository
import com.lansania.einglas.data.Meetup
import app.meetup2.MeetupStatus

class OpenMeetupContinuation(
    private val breadcrumb: AppRepository,
    private val meetup: Meetup,
    private val onRemove: () -> Unit,
) {
    suspend operator fun invoke() {
        breadcrumb.updateStatus(meetup.id, MeetupStatus.OPEN)
        onRemove()
    }
}
