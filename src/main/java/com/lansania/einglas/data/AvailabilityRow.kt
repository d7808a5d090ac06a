/*
 * Snake-case row form of availability, keeping available_until as a raw string.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvailabilityRow(
    @SerialName("circle_id") val circleID: String,
    @SerialName("user_id") val userID: String,
    @SerialName("available_until") val availableUntil: String,
)
