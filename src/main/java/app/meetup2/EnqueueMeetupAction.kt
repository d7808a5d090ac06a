/*
 * Queues a join or leave of the current user for one meetup and shows it at once. The baseline is
 * the newest non-UPDATE queue entry for the meetup, or else the server participant; a still
 * PENDING entry is replaced. A PendingAction is appended only when the target differs from the
 * baseline, then the queue is stored, a flush scheduled and meetupList patched.
 */
package app.meetup2

import com.lansania.einglas.data.Participant
import com.lansania.einglas.data.PendingAction
import com.lansania.einglas.data.PendingActionQueue
import java.time.Instant
import java.util.UUID

internal suspend fun AccountRepository.enqueueMeetupAction(
    meetupId: String,
    action: QueueActionType,
    attendance: AttendanceStatus?,
    joinedAt: Instant?,
): Boolean {
    // An unknown meetup id returns false before any state is touched.
    val meetup = meetupList.value.find { it.id == meetupId } ?: return false
    val userId = user.id

    // Auto-Release der Cheers für dieses Meetup
    if (meetupId in cheersVotes) {
        _cheersVotes.value = cheersVotes - meetupId
    }

    // Snapshot des letzten echten Zustands ermitteln
    val queue = pendingQueue
    if (action == QueueActionType.UPDATE) {
        throw IllegalArgumentException("Updates über enqueueUpdate")
    }
    var newQueueActions = queue.actions
    val existingAction = newQueueActions.lastOrNull {
        it.meetupID == meetupId && it.kind != QueueActionType.UPDATE
    }
    val serverBaseline = meetup.findParticipant(userId)
    // Example: a PENDING JOIN followed by LEAVE drops the JOIN and reuses its baseline, so only
    // the net change stays queued; an entry past PENDING becomes the baseline as its resulting
    // participant.
    val baseline = if (existingAction != null) {
        if (existingAction.status == PendingState.PENDING) {
            // Noch nicht gesendete Aktion wird durch die neue ersetzt
            newQueueActions = newQueueActions.filter { it.id != existingAction.id }
            existingAction.baseline
        } else {
            existingAction.toParticipant(userId)
        }
    } else {
        serverBaseline
    }

    // Identischer Ziel-Zustand → kein neuer Eintrag nötig
    val matchesBaseline = when (action) {
        QueueActionType.LEAVE -> baseline == null
        QueueActionType.JOIN -> {
            baseline != null &&
                baseline.status == (attendance ?: AttendanceStatus.ATTENDING) &&
                baseline.estimatedArrivalTime == (if (attendance == AttendanceStatus.JOINING_LATER) joinedAt else null)
        }
        else -> false
    }

    // Pending-Queue aktualisieren
    val updatedQueue: PendingActionQueue
    val createdAction: PendingAction?
    if (matchesBaseline) {
        updatedQueue = PendingActionQueue(
            schemaVersion = queue.schemaVersion,
            actions = newQueueActions,
        )
        createdAction = null
    } else {
        // The stored baseline lets a later replacement of this entry recover the prior state.
        val newAction = PendingAction(
            id = UUID.randomUUID().toString(),
            kind = action,
            meetupID = meetupId,
            meetupTitle = meetup.title,
            meetupEnd = meetup.estimatedEndTimeOrFallback,
            participation = if (action == QueueActionType.JOIN) attendance ?: AttendanceStatus.ATTENDING else null,
            estimatedArrivalTime = if (action == QueueActionType.JOIN && attendance == AttendanceStatus.JOINING_LATER) joinedAt else null,
            createdAt = Instant.now(),
            baseline = baseline,
        )
        updatedQueue = PendingActionQueue(
            schemaVersion = queue.schemaVersion,
            actions = newQueueActions + newAction,
        )
        createdAction = newAction
    }
    setPendingQueue(updatedQueue)
    scheduleFlush()

    // Optimistic Update auf dem Meetup-Objekt
    val optimistic = createdAction?.toParticipant(userId) ?: when (action) {
        QueueActionType.JOIN -> Participant(
            userID = userId,
            status = attendance ?: AttendanceStatus.ATTENDING,
            estimatedArrivalTime = if (attendance == AttendanceStatus.JOINING_LATER) joinedAt else null,
            joinedAt = serverBaseline?.joinedAt ?: Instant.now(),
        )
        else -> null
    }
    meetupList.value = meetupList.value.map { current ->
        if (current.id == meetupId) {
            if (optimistic != null) current.withParticipant(optimistic) else current.withoutParticipant(userId)
        } else {
            current
        }
    }

    // Feedback fires whenever an entry was queued, and for every JOIN, even one matching the
    // baseline.
    if (createdAction != null || action == QueueActionType.JOIN) {
        _feedbackSent.tryEmit(true)
    }
    resetFeedback()
    return true
}
