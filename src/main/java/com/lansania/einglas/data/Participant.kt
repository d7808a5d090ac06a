/*
 * Holds one attendee's status and Instant timestamps, both serialized through InstantSerializer,
 * and derives a display string for the expected arrival.
 */
package com.lansania.einglas.data

import java.time.Instant
import kotlinx.serialization.Serializable
import app.meetup2.InstantSerializer
import app.meetup2.TimeFormatter
import app.meetup2.AttendanceStatus

@Serializable
data class Participant(
    val userID: String,
    val status: AttendanceStatus,
    @Serializable(InstantSerializer::class) val estimatedArrivalTime: Instant?,
    @Serializable(InstantSerializer::class) val joinedAt: Instant
) {
    // Only participants joining later have an arrival time worth showing
    val formattedEstimatedArrivalTime: String?
        get() {
            // Both checks must pass: a JOINING_LATER participant with no time, or any other status
            // that carries a time, yields null.
            return if (status == AttendanceStatus.JOINING_LATER && estimatedArrivalTime != null) {
                TimeFormatter.formatTime(estimatedArrivalTime)
            } else null
        }
}
