package com.lansania.einglas.data

import app.meetup2.AttendanceStatus
import app.meetup2.InstantSerializer
import app.meetup2.PendingActionKind
import app.meetup2.PendingState
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class PendingAction(
    val id: String,
    val kind: PendingActionKind,
    val meetupID: String,
    val meetupTitle: String,
    @Serializable(InstantSerializer::class) val meetupEnd: Instant,
    val participation: AttendanceStatus? = null,
    @Serializable(InstantSerializer::class) val estimatedArrivalTime: Instant? = null,
    val body: String? = null,
    @Serializable(InstantSerializer::class) val createdAt: Instant,
    val status: PendingState = PendingState.PENDING,
    val baseline: Participant? = null,
    /** An update goes to everyone (a push message), not only into the meetup's list. */
    val notifyAll: Boolean = false,
) {
    /** Participant state for [userId] once this action is applied, or null when it clears participation. */
    fun toParticipant(userId: String): Participant? = when (kind) {
        // A null participation counts as attending. The ETA is kept only for JOINING_LATER.
        // joinedAt keeps the baseline's join time so a status change doesn't reset it, and falls
        // back to createdAt without a baseline.
        PendingActionKind.JOIN -> Participant(
            userID = userId,
            status = participation ?: AttendanceStatus.ATTENDING,
            estimatedArrivalTime = if (participation == AttendanceStatus.JOINING_LATER) estimatedArrivalTime else null,
            joinedAt = baseline?.joinedAt ?: createdAt,
        )
        PendingActionKind.LEAVE -> null
        // An update text doesn't affect participation, so the baseline state is returned unchanged.
        PendingActionKind.UPDATE -> baseline
    }

    companion object {
        /**
         * Copies every field and replaces only status, the same result as copy(status = status).
         */
        fun withStatus(action: PendingAction, status: PendingState): PendingAction = PendingAction(
            id = action.id,
            kind = action.kind,
            meetupID = action.meetupID,
            meetupTitle = action.meetupTitle,
            meetupEnd = action.meetupEnd,
            participation = action.participation,
            estimatedArrivalTime = action.estimatedArrivalTime,
            body = action.body,
            createdAt = action.createdAt,
            status = status,
            baseline = action.baseline,
            notifyAll = action.notifyAll,
        )
    }
}
