/*
 * Queues an UPDATE action for a meetup and starts syncing. It looks up the meetup in the cached
 * list and builds a PendingAction carrying the meetup's title, estimated end time and the user id
 * as body. The action is appended to the pending queue, the queue is persisted, updateList is
 * rebuilt from the queued actions and sync starts. It returns false when the meetup is unknown or
 * a matching update is already pending.
 */
package app.meetup2

import com.lansania.einglas.data.PendingAction
import com.lansania.einglas.data.PendingActionQueue
import java.time.Instant
import java.util.UUID

class MeetupPendingUpdate(
    private val viewModel: AccountRepository,
    private val userId: String,
    private val meetupId: String,
    private val notifyAll: Boolean = false,
) {
    suspend operator fun invoke(): Boolean {
        val meetups = viewModel.getMeetups2()
        val source = meetups.firstOrNull { m -> m.id == meetupId } ?: return false
        val pendingQueue = viewModel.getPendingQueue()
        val title = source.title
        val meetupEndsAt = source.getEstimatedEndTime()
        val createdAt = Instant.now()
        val actionId = UUID.randomUUID().toString()
        val queuedActions: List<PendingAction> = pendingQueue.actions

        // actionId is a fresh random UUID, so this check only fails on an id collision.
        if (queuedActions.any { a -> a.id == actionId }) {
            return false
        } else {
            // A queued UPDATE for the same meetup, with the same user id as body and still
            // PENDING, blocks a second one.
            val pendingUpdate = queuedActions
                .any { a: PendingAction ->
                    a.kind == PendingActionKind.UPDATE
                            && a.meetupID == meetupId
                            && a.body == userId
                            && a.status == PendingState.PENDING
                }

            if (pendingUpdate) {
                return false
            } else {
                // Parameters not passed keep their defaults
                val action = PendingAction(
                    actionId,
                    PendingActionKind.UPDATE,
                    meetupId,
                    title,
                    meetupEndsAt,
                    body = userId,
                    createdAt = createdAt,
                    notifyAll = notifyAll,
                )
                val updatedQueue = PendingActionQueue(
                    pendingQueue.schemaVersion,
                    queuedActions + action
                )
                // The queue is replaced and saved before startSync, so sync runs against stored
                // state that includes the new action.
                this.viewModel.setPendingQueue(updatedQueue)
                this.viewModel.savePendingQueue()
                this.viewModel.updateList.value = this.viewModel.mergeUpdates(this.viewModel.getQueuedActions())
                this.viewModel.startSync()
                return true
            }
        }
    }
}
