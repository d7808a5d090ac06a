/*
 * Holds one cheers record as a kotlinx-serialization model. It maps snake_case keys to Kotlin
 * properties and nests the record's votes as CheersVoteRow items.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be left out when decoding. A missing vote list becomes an empty list,
 * and a missing version becomes 1.
 */
@Serializable
data class CheersRow(
    val id: String,
    @SerialName("circle_id") val circleID: String,
    val category: String,
    val area: String? = null,
    @SerialName("exact_location") val exactLocation: String? = null,
    @SerialName("start_time") val startTime: String,
    val status: String? = null,
    @SerialName("meetup_id") val meetupID: String? = null,
    val version: Int = 1,
    @SerialName("updated_by") val updatedBy: String? = null,
    @SerialName("created_by") val createdBy: String? = null,
    @SerialName("cheers_votes") val votes: List<CheersVoteRow> = emptyList(),
)
