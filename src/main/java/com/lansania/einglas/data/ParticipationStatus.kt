/*
 * Serializable status enum whose only value is JOINING_LATER.
 */
package com.lansania.einglas.data

import kotlinx.serialization.Serializable

@Serializable
enum class ParticipationStatus {
    JOINING_LATER
}
