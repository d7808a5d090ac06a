/*
 * Serializable model of a meetup's location poll, with snake_case JSON keys mapped through
 * SerialName; options and votes decode as embedded lists that default to empty when missing, and
 * closedAt and chosenOptionID default to null.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Location poll of a meetup, with its options and votes embedded.
 */
@Serializable
data class LocationPollRow(
    @SerialName("meetup_id") val meetupID: String,
    @SerialName("closed_at") val closedAt: String? = null,
    @SerialName("chosen_option_id") val chosenOptionID: String? = null,
    @SerialName("meetup_location_options") val options: List<OptionRow> = emptyList(),
    @SerialName("meetup_location_votes") val votes: List<VoteRow> = emptyList(),
) {
    /**
     * Each option carries its own position number alongside its id and label.
     */
    @Serializable
    data class OptionRow(
        val id: String,
        val position: Int,
        val label: String,
    )

    /**
     * Each vote pairs a user ID with an option ID string.
     */
    @Serializable
    data class VoteRow(
        @SerialName("user_id") val userID: String,
        @SerialName("option_id") val optionID: String,
    )
}
