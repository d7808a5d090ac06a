package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A recurring event series: one [weekday] and start time, repeated every
 * [intervalWeeks] weeks from [startsOn].
 */
@Serializable
data class RecurringRow(
    val id: String,
    @SerialName("circle_id") val circleID: String,
    @SerialName("host_id") val hostID: String,
    val title: String,
    val category: String,
    val weekday: Int,
    @SerialName("local_start_time") val localStartTime: String,
    @SerialName("time_zone") val timeZone: String,
    @SerialName("interval_weeks") val intervalWeeks: Int = 1,
    @SerialName("starts_on") val startsOn: String,
    @SerialName("duration_minutes") val durationMinutes: Int? = null,
    val area: String,
    @SerialName("max_participants") val maxParticipants: Int? = null,
    @SerialName("is_active") val isActive: Boolean = true,
    /** Occurrence dates that are skipped. Optional. */
    @SerialName("skipped_dates") val skippedDates: List<String>? = null,
    // Defaults to false when the field is absent.
    @SerialName("area_is_placeholder") val areaIsPlaceholder: Boolean = false,
)
