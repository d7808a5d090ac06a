/*
 * Decodes a record whose only key, circle_id, becomes circleID.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CircleLink(
    @SerialName("circle_id") val circleID: String,
)
