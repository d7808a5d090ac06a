/*
 * Writes the fields of a new meetup into an RPC parameter builder under p_-prefixed keys. Circle
 * IDs become a JSON array of strings, and the start time becomes an ISO-8601 string via
 * Instant.toString. Nullable values go through the repository's put helpers, which
 * with(repository) brings into scope.
 */
package app.meetup2

import java.time.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.put

class CreateMeetupParams(
    val title: String,
    val category: MeetupCategory,
    val area: String,
    val repository: AccountRepository,
    val exactLocation: String?,
    val startTime: Instant,
    val durationMinutes: Int?,
    val maxParticipants: Int?,
    val latitude: Double?,
    val longitude: Double?,
    val circleIds: List<String>,
) : (RpcParams) -> Unit {
    override fun invoke(p: RpcParams) {
        val json = p.builder
        json.put("p_title", title)
        json.put("p_category", category.key)
        json.put("p_circle_ids", JsonArray(circleIds.map { JsonPrimitive(it) }))
        json.put("p_area", area)
        with(repository) {
            json.putNullableJson("p_exact_location", exactLocation)
            json.put("p_start_time", startTime.toString())
            json.putNullableInt("p_duration_minutes", durationMinutes)
            json.putNullableInt("p_max_participants", maxParticipants)
            // Coordinates are added only when an exact location is set, and latitude and longitude
            // are passed on even if either is null.
            if (exactLocation != null) p.putLocation(latitude, longitude)
        }
    }
}
