package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Row shape pairing a circle ID with an inviter's user ID. */
@Serializable
internal data class InviterRow(
    @SerialName("circle_id") val circleID: String,
    @SerialName("user_id") val userID: String,
)
