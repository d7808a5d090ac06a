/*
 * Serializable profile row; a missing avatar_color decodes as "blue", a missing badge as null.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminProfileRow(
    @SerialName("id") val id: String,
    @SerialName("name") val name: String,
    @SerialName("handle") val handle: String,
    @SerialName("avatar_color") val avatarColor: String = "blue",
    @SerialName("badge") val badge: String? = null,
)
