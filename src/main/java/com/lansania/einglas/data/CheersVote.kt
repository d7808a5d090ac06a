/*
 * Holds one vote as a serializable model whose creation time is an Instant.
 */
package com.lansania.einglas.data

import app.meetup2.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * createdAt is converted by InstantSerializer and is null when absent.
 */
@Serializable
data class CheersVote(
    val cheersID: String,
    val userID: String,
    val version: Int,
    @Serializable(with = InstantSerializer::class) val createdAt: Instant? = null,
)
