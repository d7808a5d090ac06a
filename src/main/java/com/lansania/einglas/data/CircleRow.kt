/*
 * Turns a serialized circle record, whose fields use snake_case names, into the app's Circle model
 * through toCircle. Member entries are reduced to their user ids and the timestamp strings are
 * parsed into Instants. The invite policy key is matched against InvitePolicy entries by key. The
 * caller supplies the inviter id set, since the row itself carries none.
 */
package com.lansania.einglas.data

import app.meetup2.InvitePolicy
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Most fields have defaults, so a row without them still decodes. The createdAt field has no
 * default, and toCircle needs it as an ISO-8601 instant string, or Instant.parse throws.
 */
@Serializable
data class CircleRow(
    val id: String,
    val name: String,
    val description: String = "",
    @SerialName("icon_name") val iconName: String = "person.3.fill",
    @SerialName("owner_id") val ownerID: String,
    @SerialName("invite_code") val inviteCode: String = "",
    @SerialName("invite_expires_at") val inviteExpiresAt: String? = null,
    @SerialName("created_at") val createdAt: String,
    @SerialName("circle_members") val members: List<CircleMember> = emptyList(),
    @SerialName("invite_policy") val invitePolicy: String? = null
) {
    /** The circle with its member ids and [inviters]; a missing or unknown policy key counts as MEMBERS. */
    fun toCircle(inviters: Set<String>) = Circle(
        id = id,
        name = name,
        description = description,
        iconName = iconName,
        memberIDs = members.map { it.userID },
        ownerID = ownerID,
        inviteCode = inviteCode,
        inviteExpiresAt = inviteExpiresAt?.let(Instant::parse),
        createdAt = Instant.parse(createdAt),
        invitePolicy = InvitePolicy.values().firstOrNull { it.key == invitePolicy } ?: InvitePolicy.MEMBERS,
        inviterIDs = inviters,
    )
}
