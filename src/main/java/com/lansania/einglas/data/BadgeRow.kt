/*
 * Serializable row mapping the user_id key to userID, with an optional badge.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BadgeRow(
    @SerialName("user_id") val userID: String,
    val badge: String? = null
)
