/*
 * Serializable exact location, whose latitude and longitude default to null when missing.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocationRow(
    @SerialName("exact_location") val exactLocation: String,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
