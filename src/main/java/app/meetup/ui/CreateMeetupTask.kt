/*
 * Creates a meetup from the editor state and form values, choosing one of two request builds by
 * state.waitlistEnabled. When it is set, a JSON object with location options is sent through
 * CreateMeetupPoll. Otherwise the payload comes from buildPayload and is sent through
 * CreateMeetup. Both paths cap the start time and run under the same "create-meetup" key in
 * runWithErrorHandling, whose Boolean result decides whether actionSucceeded is raised and the
 * editor is left.
 */
package app.meetup.ui

import app.meetup2.AccountRepository
import app.meetup2.CreateMeetup
import app.meetup2.CreateMeetupParams
import app.meetup2.CreateMeetupPoll
import app.meetup2.MeetupCategory
import app.meetup2.PollText
import app.meetup2.TooFewLocationsError
import app.screens.Destination
import app.screens.Navigator
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

suspend fun createMeetupTask(state: MeetupEditState, client: AccountRepository, title: String, category: MeetupCategory, area: String, startTime: Instant, maxParticipants: Int?, description: String, navigator: Navigator) {
    val coordinates = state.place
            val waitlistEnabled = state.waitlistEnabled
            val createOk = if (waitlistEnabled) {
                val location = state.tags.toList()
                val duration = state.pollOptions
                val durationMinutes = state.durationMinutes.intValue
                val normalizedOptions = PollText.normalizeOptions(duration)
                val isSingleSpot = normalizedOptions.size < 2
                // If fewer than two options remain after normalizing, say only one, the shared
                // error message is set and false is returned without sending any request, so no
                // success handling follows.
                if (isSingleSpot) {
                    client.setErrorMessage(TooFewLocationsError.INSTANCE.message)
                    false
                } else {
                    // Maximal 5 Stunden (300 Minuten) im Voraus planbar.
                    val latestAllowed = Instant.now().plus(300.toLong(), ChronoUnit.MINUTES)
                    // Start times later than now plus 300 minutes are clamped to that bound, so a
                    // start eight hours ahead becomes five hours ahead. Earlier times, past ones
                    // included, pass through unchanged.
                    val startAt = if (startTime.isAfter(latestAllowed)) latestAllowed else startTime
                    val jsonObject = buildJsonObject {
                    put("p_title", title)
                    put("p_category", category.key)
                    put(
                        "p_circle_ids",
                        JsonArray(location.map { JsonPrimitive(it) })
                    )
                    put("p_area", area)
                    put("p_start_time", startAt.toString())
                    AccountRepository.putNullableInt(this, "p_duration_minutes", durationMinutes)
                    AccountRepository.putNullableInt(this, "p_max_participants", maxParticipants)
                    put(
                        "p_location_options",
                        JsonArray(normalizedOptions.map { JsonPrimitive(it) })
                    )
                    }
                    client.runWithErrorHandling("create-meetup", CreateMeetupPoll(client, jsonObject))
                }
            } else {
                val location = state.tags.toList()
                // An empty description is sent as null, and latitude and longitude are null when
                // no place is set.
                val circumstance = description.ifEmpty { null }
                val latitude = coordinates?.latitude
                val longitude = coordinates?.longitude
                val durationMinutes = state.durationMinutes.intValue

                // Maximal 5 Stunden (300 Minuten) im Voraus planbar.
                val latestAllowed = Instant.now().plus(300.toLong(), ChronoUnit.MINUTES)
                // This is the same 300-minute clamp as the other branch, so both requests share
                // one upper bound on the start time.
                val startAt = if (startTime.isAfter(latestAllowed)) latestAllowed else startTime
                val jsonObject = AccountRepository.buildPayload(
                    CreateMeetupParams(title, category, area, client, circumstance, startAt, durationMinutes, maxParticipants, latitude, longitude, location)
                )
                client.runWithErrorHandling("create-meetup", CreateMeetup(client, jsonObject))
            }
            // On success, actionSucceeded is marked and the navigator pops back only while the
            // editor is the current destination, so any other screen is left in place.
            if (createOk) {
                client.actionSucceeded.value = true
                if (navigator.current is Destination.Editor) {
                    navigator.back()
                }
            }
}
