package com.lansania.einglas.data

import java.time.Instant
import kotlinx.serialization.Serializable
import app.meetup2.InstantSerializer
import app.meetup2.TimeFormatter

@Serializable
data class Participant(
    val userID: String,
    val status: ParticipationStatus,
    @Serializable(InstantSerializer::class) val estimatedArrivalTime: Instant?,
    @Serializable(InstantSerializer::class) val joinedAt: Instant
) {
    // Only participants joining later have an arrival time worth showing
    val formattedEstimatedArrivalTime: String?
        get() {
            // A JOINING_LATER participant may still lack a time; that case yields null instead of
            // a formatted string.
            return if (status == ParticipationStatus.JOINING_LATER && estimatedArrivalTime != null) {
                TimeFormatter.formatTime(estimatedArrivalTime)
            } else null
        }
}
