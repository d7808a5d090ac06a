/*
 * Serializable row holding one blocked user's ID, read from the blocked_id key.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlockRow(
    @SerialName("blocked_id") val blockedID: String
)
