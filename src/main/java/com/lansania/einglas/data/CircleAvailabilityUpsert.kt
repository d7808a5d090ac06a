/*
 * Mirrors a local availability change to the Supabase circle_availability table for the current
 * user, sending one upsert or one delete covering all the given circles.
 */
package com.lansania.einglas.data

import app.meetup2.AccountRepository
import io.github.jan.supabase.postgrest.from

// Upserts this user's availability rows for the given circles, or deletes them.
internal suspend fun AccountRepository.upsertCircleAvailability(
    circleIds: List<String>,
    addMissing: Boolean,
) {
    if (addMissing) {
        val expiresAt = Availability.computeAvailableUntil().toString()
        val rows = circleIds.map { circleId -> AvailabilityRow(circleId, user.id, expiresAt) }
        client.from("circle_availability").upsert(rows)
    } else {
        // Filtering on both user_id and circle_id leaves other members' rows in these circles
        // untouched.
        client.from("circle_availability").delete {
            filter {
                eq("user_id", user.id)
                isIn("circle_id", circleIds)
            }
        }
    }
}
