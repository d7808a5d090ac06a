/*
 * Raw row with every field kept as a string under snake_case keys; a missing
 * estimated_arrival_time decodes as null.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParticipantRow(
    @SerialName("user_id") val userID: String,
    val status: String,
    @SerialName("estimated_arrival_time") val estimatedArrivalTime: String? = null,
    @SerialName("joined_at") val joinedAt: String
)
