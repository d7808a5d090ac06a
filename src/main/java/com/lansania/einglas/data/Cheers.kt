/*
 * Serializable meetup proposal whose startTime goes through InstantSerializer, whose votes count
 * only for the current version, and whose displayed location prefers the exact location over the
 * area.
 */
package com.lansania.einglas.data

import app.meetup2.CheersStatus2
import app.meetup2.InstantSerializer
import app.meetup2.MeetupCategory
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class Cheers(
    val id: String,
    val circleID: String,
    val category: MeetupCategory,
    val area: String?,
    val exactLocation: String? = null,

    @Serializable(with = InstantSerializer::class)
    val startTime: Instant,

    val status: CheersStatus2 = CheersStatus2.OPEN,
    val meetupID: String? = null,

    val version: Int = 1,
    val updatedBy: String? = null,
    val createdBy: String? = null,
    val votes: List<CheersVote> = emptyList()
) {

    // Only votes cast for the current version count.
    fun currentVotes(): List<CheersVote> =
        votes.filter { it.version == version }
    /**
     * Only current-version votes are checked, so a vote cast on an earlier version returns false.
     */
    fun hasVoted(userID: String): Boolean =
        currentVotes().any { it.userID == userID }
    /**
     * Whitespace-only values are skipped: exactLocation "  " with area " Park " returns "Park".
     */
    fun displayLocation(): String? {
        val exactLocation = exactLocation?.trim()
        if (!exactLocation.isNullOrEmpty()) return exactLocation

        val area = area?.trim()
        if (!area.isNullOrEmpty()) return area

        return null
    }
}
