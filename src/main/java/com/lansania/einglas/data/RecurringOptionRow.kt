package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Labelled option belonging to a recurring series, ordered by [position].
 */
@Serializable
data class RecurringOptionRow(
    @SerialName("series_id") val seriesID: String,
    val position: Int = 0,
    val label: String,
)
