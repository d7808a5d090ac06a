package app.meetup.ui

import app.meetup2.AccountRepository
import app.meetup2.CreateMeetup
import app.meetup2.CreateMeetupParams
import app.meetup2.CreateMeetupPoll
import app.meetup2.MeetupCategory
import app.meetup2.PollText
import app.meetup2.TooFewLocationsError
import app.screens.CreateMeetupScreen
import app.screens.ItemStore
import app.support2.s_2
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.a_2
import r6.l_2
import r6.w_2

suspend fun createMeetupTask(state: MeetupEditState, client: AccountRepository, title: String, category: MeetupCategory, area: String, startTime: Instant, maxParticipants: Int?, description: String, pendingQueue: ItemStore) {
    val coordinates = state.coordinates
            val waitlistEnabled = state.waitlistEnabled
            // With waitlistEnabled the meetup is built from pollOptions as location options;
            // otherwise from the set coordinates.
            val createOk = if (waitlistEnabled) {
                val location = state.tags.toList()
                val duration = state.pollOptions.value
                val durationMinutes = state.durationState.intValue
                val normalizedOptions = PollText.normalizeOptions(duration)
                // The count is taken after normalizing; under 2 sets an error message and returns
                // false with no request sent.
                val isSingleSpot = normalizedOptions.size < 2
                if (isSingleSpot) {
                    val tooFewLocations = TooFewLocationsError
                    client.setErrorMessage("Gib mindestens 2 verschiedene Orte an.")
                    false
                } else {
                    // Maximal 5 Stunden (300 Minuten) im Voraus planbar.
                    val latestAllowed = Instant.now().plus(300.toLong(), ChronoUnit.MINUTES)
                    // A later start is clamped, not rejected: a start 6 hours ahead is sent as now
                    // plus 300 minutes.
                    val startAt = if (startTime.isAfter(latestAllowed)) latestAllowed else startTime
                    val parameters = w_2()
                    s_2.d("p_title", title, parameters)
                    s_2.d("p_category", category.key, parameters)
                    parameters.b(
                        "p_circle_ids",
                        a_2(location.map { l_2.b(it) })
                    )
                    s_2.d("p_area", area, parameters)
                    s_2.d("p_start_time", startAt.toString(), parameters)
                    AccountRepository.putNullableInt(parameters, "p_duration_minutes", durationMinutes)
                    AccountRepository.putNullableInt(parameters, "p_max_participants", maxParticipants)
                    parameters.b(
                        "p_location_options",
                        a_2(normalizedOptions.map { l_2.b(it) })
                    )
                    val jsonObject = parameters.a()
                    // Both paths use the "create-meetup" label, and the result decides the cleanup
                    // below.
                    client.runWithErrorHandling("create-meetup", CreateMeetupPoll(client, jsonObject))
                }
            } else {
                val location = state.tags.toList()
                // An empty description is passed on as null.
                val circumstance = description.ifEmpty { null }
                // Both values are null when no coordinates are set.
                val latitude = coordinates.value?.latitude
                val longitude = coordinates.value?.longitude
                val durationMinutes = state.durationState.intValue

                // Maximal 5 Stunden (300 Minuten) im Voraus planbar.
                val latestAllowed = Instant.now().plus(300.toLong(), ChronoUnit.MINUTES)
                // Same 300-minute clamp as the poll path; keep both limits in step.
                val startAt = if (startTime.isAfter(latestAllowed)) latestAllowed else startTime
                val jsonObject = AccountRepository.buildJsonObject(
                    CreateMeetupParams(title, category, area, client, circumstance, startAt, durationMinutes, maxParticipants, latitude, longitude, location)
                )
                client.runWithErrorHandling("create-meetup", CreateMeetup(client, jsonObject))
            }
            if (createOk) {
                client.actionInFlight.value = true
                val items = pendingQueue.items
                // The create screen is popped only if it is on top, so other screens stay.
                if (items.isNotEmpty() && items.last() is CreateMeetupScreen) {
                    items.removeAt(items.lastIndex)
                }
            }
}
