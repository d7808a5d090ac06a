/*
 * Availability of a user in a circle until an Instant, with a default end at the next local 03:00.
 */
package com.lansania.einglas.data

import app.meetup2.InstantSerializer
import java.time.ZonedDateTime
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class Availability(
    val circleID: String,
    val userID: String,
    @Serializable(with = InstantSerializer::class) val availableUntil: Instant,
) {
    companion object {
        /**
         * Next local 03:00: today's if it is still ahead, otherwise tomorrow's.
         */
        fun computeAvailableUntil(): Instant {
            val zdt = ZonedDateTime.now()
            var endOfToday3AM = zdt.toLocalDate().atStartOfDay(zdt.zone).plusHours(3)
            // At exactly 03:00 isBefore is false, so the end moves to tomorrow; at 02:59 it stays
            // today.
            if (!zdt.isBefore(endOfToday3AM)) {
                endOfToday3AM = endOfToday3AM.plusDays(1)
            }
            return endOfToday3AM.toInstant()
        }
    }
}
