/*
 * Holds one meetup as an immutable, serializable record and answers questions about its timing,
 * hosting and participants. The time checks build on each other: the end-time fallback feeds
 * isEnded, which isJoinable then uses. Participant edits never change the list in place; they
 * return a copy of the meetup with a new list, keyed by userID.
 */
package com.lansania.einglas.data

import app.meetup2.InstantSerializer
import app.meetup2.MeetupCategory
import app.meetup2.MeetupStatus
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.serialization.Serializable

/**
 * The JvmName on the estimatedEndTime getter keeps its JVM name from clashing with the explicit
 * getEstimatedEndTime function. Because seriesID has a default, serialized data without that field
 * still decodes.
 */
@Serializable
data class Meetup(
    val id: String,
    val title: String,
    val hostID: String,
    val circleIDs: List<String>,
    val category: MeetupCategory,
    @Serializable(with = InstantSerializer::class)
    val createdAt: Instant,
    @Serializable(with = InstantSerializer::class)
    val startTime: Instant,
    @Serializable(with = InstantSerializer::class)
    @get:JvmName("estimatedEndTimeValue")
    val estimatedEndTime: Instant?,
    
    val area: String,
    val exactLocation: String?,
    val latitude: Double?,
    val longitude: Double?,
    val participants: List<Participant>,
    val maxParticipants: Int?,
    val status: MeetupStatus,
    @Serializable(with = InstantSerializer::class)
    val updatedAt: Instant,
    val seriesID: String? = null,
) {
    // Without an explicit end time, a meetup is assumed to last four hours.
    val estimatedEndTimeOrFallback: Instant
        get() = estimatedEndTime ?: startTime.plus(4, ChronoUnit.HOURS)

    /** The end the editor measures the duration to (the fallback when none is set). */
    fun getEstimatedEndTime(): Instant = estimatedEndTimeOrFallback

    /**
     * A meetup counts as ended if its status is not active or its end has passed. For example, one
     * starting at 10:00 with no end set is ended from just after 14:00.
     */
    fun isEnded(now: Instant = Instant.now()): Boolean =
        !status.isActive || estimatedEndTimeOrFallback.isBefore(now)

    fun isJoinable(now: Instant = Instant.now()): Boolean =
        status == MeetupStatus.OPEN && !isEnded(now)

    /**
     * Any meetup with a seriesID returns false here, even for its own host.
     */
    fun isHostedBy(userID: String): Boolean = hostID == userID && seriesID == null

    fun findParticipant(userID: String): Participant? = participants.firstOrNull { it.userID == userID }

    /**
     * When the user is absent, the same instance comes back and no copy is made.
     */
    fun withoutParticipant(userID: String): Meetup {
        if (participants.any { it.userID == userID }) {
            val filteredParticipants = participants.filter { it.userID != userID }
            return this.copy(participants = filteredParticipants)
        }
        return this
    }

    fun hasParticipant(userID: String): Boolean = participants.any { it.userID == userID }

    /**
     * Adds or replaces the participant by userID. A replaced entry keeps its position in the list,
     * a new one is appended, and a copy is returned in both cases.
     */
    fun withParticipant(participant: Participant): Meetup {
        val existingIndex = participants.indexOfFirst { it.userID == participant.userID }
        val updatedParticipants = if (existingIndex >= 0) {
            participants.toMutableList().also { it[existingIndex] = participant }
        } else {
            participants.toMutableList().also { it.add(participant) }
        }
        return this.copy(participants = updatedParticipants)
    }
}
