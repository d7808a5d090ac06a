package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An update posted by a user in a meetup. */
@Serializable
data class UpdateRow(
    val id: String,
    @SerialName("meetup_id") val meetupID: String,
    @SerialName("user_id") val userID: String,
    val body: String,
    @SerialName("created_at") val createdAt: String,
)
