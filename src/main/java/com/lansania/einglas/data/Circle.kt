/*
 * Serializable record of a circle with its members, owner, invite code and invite policy. Both
 * Instant fields use InstantSerializer, and invitePolicy and inviterIDs have defaults, so input
 * without those keys still decodes.
 */
package com.lansania.einglas.data

import app.meetup2.InstantSerializer
import app.meetup2.InvitePolicy
import kotlinx.serialization.Serializable
import java.time.Instant

@Serializable
data class Circle(
    val id: String,
    val name: String,
    val description: String,
    val iconName: String,
    val memberIDs: List<String>,
    val ownerID: String,
    val inviteCode: String,
    @Serializable(with = InstantSerializer::class)
    val inviteExpiresAt: Instant?,
    @Serializable(with = InstantSerializer::class)
    val createdAt: Instant,
    val invitePolicy: InvitePolicy = InvitePolicy.MEMBERS,
    val inviterIDs: Set<String> = emptySet(),
) {
    /**
     * Getter-only aliases of id and name; having no backing field, they are left out of
     * serialization.
     */
    val circleId: String get() = id
    val circleName: String get() = name

    companion object {
        /**
         * Fixed icon choices shared by all instances; nothing here checks iconName against this
         * list.
         */
        val iconNames = listOf(
            "person.3.fill",
            "heart.fill",
            "briefcase.fill",
            "bicycle",
            "sportscourt.fill",
            "star.fill",
            "sparkles",
            "building.2.fill",
        )
    }
}
