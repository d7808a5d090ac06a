/*
 * Decodes a snake_case invite row; absent keys give null code and expiry and canInvite false.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CircleInviteRow(
    @SerialName("code") val code: String? = null,
    @SerialName("expires_at") val expiresAt: String? = null,
    @SerialName("can_invite") val canInvite: Boolean = false,
)
