/*
 * Serializable pair of meetup and user ids, stored under the keys meetup_id and user_id.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeclineRow(
    @SerialName("meetup_id") val meetupID: String,
    @SerialName("user_id") val userID: String
)
