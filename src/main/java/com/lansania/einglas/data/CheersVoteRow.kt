/*
 * Holds one vote in snake_case serialized form, keeping its creation time as a raw string.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * version defaults to 1, and createdAt to null, when their keys are missing.
 */
@Serializable
data class CheersVoteRow(
    @SerialName("cheers_id") val cheersID: String,
    @SerialName("user_id") val userID: String,
    val version: Int = 1,
    @SerialName("created_at") val createdAt: String? = null,
)
