package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent when decoding; id, name, ownerID and createdAt must be
 * present or decoding fails.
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
)
