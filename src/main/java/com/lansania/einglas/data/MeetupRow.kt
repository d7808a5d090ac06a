/*
 * Decodes a meetup row and its nested circles, participants and location, then maps it into a
 * Meetup with toMeetup. The mapping flattens the location JSON into three optional fields and
 * parses every timestamp with Instant.parse. It turns the raw status strings into enums, falling
 * back to a default for unknown values, and orders the participants.
 */
package com.lansania.einglas.data

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.meetup2.DrinkCategory
import app.meetup2.MeetupStatus
import app.meetup2.AttendanceStatus

/** Raw row for a meetup with its nested circles, participants and location. */
@Serializable
data class MeetupRow(
    val id: String,
    val title: String,
    @SerialName("host_id") val hostID: String,
    val category: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("start_time") val startTime: String,
    @SerialName("estimated_end_time") val estimatedEndTime: String? = null,
    val area: String,
    @SerialName("max_participants") val maxParticipants: Int? = null,
    val status: String,
    @SerialName("updated_at") val updatedAt: String,
    @SerialName("series_id") val seriesID: String? = null,
    @SerialName("meetup_circles") val circles: List<CircleLink> = emptyList(),
    @SerialName("meetup_participants") val participants: List<ParticipantRow> = emptyList(),
    @SerialName("meetup_locations") val location: kotlinx.serialization.json.JsonElement? = null,
) {
    /** Maps the raw row into the Meetup model. */
    fun toMeetup(): Meetup {
        // The location relation may arrive as an object or a single-element array.
        val locObj = when (val l = location) {
            is kotlinx.serialization.json.JsonObject -> l
            is kotlinx.serialization.json.JsonArray -> l.firstOrNull() as? kotlinx.serialization.json.JsonObject
            else -> null
        }
        // str keeps only string primitives, so a numeric exact_location yields null. dbl accepts
        // both "52.5" and 52.5, while JsonNull has the content "null" and parses to null.
        val loc = locObj?.let { obj ->
            fun str(key: String) = obj[key]?.let { (it as? kotlinx.serialization.json.JsonPrimitive)?.takeIf { p -> p.isString }?.content }
            fun dbl(key: String) = (obj[key] as? kotlinx.serialization.json.JsonPrimitive)?.content?.toDoubleOrNull()
            // Without an exact location the coordinates are dropped as well.
            str("exact_location")?.let { LocationRow(it, dbl("latitude"), dbl("longitude")) }
        }
        // Instant.parse throws on any malformed timestamp, so one bad createdAt, startTime,
        // updatedAt or joinedAt fails the whole mapping. The circle IDs keep the order of the
        // rows, and an unknown meetup status becomes OPEN.
        return Meetup(
            id = id,
            title = title,
            hostID = hostID,
            circleIDs = circles.map { it.circleID },
            category = DrinkCategory.fromRaw(category),
            createdAt = Instant.parse(createdAt),
            startTime = Instant.parse(startTime),
            estimatedEndTime = estimatedEndTime?.let { Instant.parse(it) },
            area = area,
            exactLocation = loc?.exactLocation,
            latitude = loc?.latitude,
            longitude = loc?.longitude,
            participants = participants.map {
                // An unknown attendance value counts as ATTENDING. The comparator sorts false
                // before true, and sortedWith is stable, so [declined A, attending B, attending C]
                // becomes [B, C, A].
                Participant(
                    userID = it.userID,
                    status = AttendanceStatus.entries.firstOrNull { s -> s.raw == it.status } ?: AttendanceStatus.ATTENDING,
                    estimatedArrivalTime = it.estimatedArrivalTime?.let { t -> Instant.parse(t) },
                    joinedAt = Instant.parse(it.joinedAt),
                )
            }.sortedWith(compareBy<Participant> { it.status != AttendanceStatus.ATTENDING }),
            maxParticipants = maxParticipants,
            status = MeetupStatus.entries.firstOrNull { it.raw == status } ?: MeetupStatus.OPEN,
            updatedAt = Instant.parse(updatedAt),
            seriesID = seriesID,
        )
    }
}
