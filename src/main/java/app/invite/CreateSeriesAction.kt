/*
 * Builds and submits a request that creates a recurring meetup series from the form's Compose
 * state, then closes the creation screen if the request succeeds. Invoking it reads every state
 * holder at that moment. coroutineState selects one of two paths: a location-poll series, whose
 * parameters are built here as a JSON object with a list of location options, or a single-place
 * series, whose parameters come from MeetupParamsBuilder with optional coordinates. Both paths go
 * through vm.runDeduplicated under the same key. loadingState is cleared afterwards on every path.
 */
package app.invite

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.meetup.ui.SelectedPlace
import app.meetup2.AccountRepository
import app.meetup2.CreateRecurringMeetupAction
import app.meetup2.CreateRecurringMeetupWithPollAction
import app.meetup2.MeetupCategory
import app.meetup2.MeetupParamsBuilder
import app.meetup2.PollText
import app.meetup2.TooFewLocationsError
import app.meetup2.buildSeriesParams
import app.meetup2.putOptionalInt
import app.screens.Destination.Series as CreateSeries
import app.screens.ItemStore
import java.time.ZoneId
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Every form input arrives as a state holder rather than a plain value. A holder's value is read
 * only inside invoke, so the request reflects the form at the moment of submission, not at
 * construction.
 */
class CreateSeriesAction(
    private val viewModel: AccountRepository,
    private val circleId: String,
    private val extraNote: String,
    private val session: ItemStore,
    private val coroutineState: MutableState<Boolean>,
    private val titleState: MutableState<String>,
    private val categoryState: MutableState<MeetupCategory>,
    private val weekdayState: MutableIntState,
    private val startHourState: MutableIntState,
    private val startMinuteState: MutableIntState,
    private val intervalState: MutableIntState,
    private val durationState: MutableIntState,
    private val areaState: MutableState<String>,
    private val hasMaxState: MutableState<Boolean>,
    private val maxParticipantsState: MutableIntState,
    private val locationsState: MutableState<List<String>>,
    private val placeState: MutableState<SelectedPlace?>,
    private val loadingState: MutableState<Boolean>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val success: Boolean
        val vm = viewModel
        // When coroutineState is true, the series is created with a location poll. Otherwise it
        // gets a single optional place and note.
        if (coroutineState.value) {
            // Only title and area are trimmed. Weekday, times, interval and duration are sent
            // exactly as the int states hold them.
            val title = titleState.value.trim()
            val category = categoryState.value
            val weekday = weekdayState.intValue
            val startHour = startHourState.intValue
            val startMinute = startMinuteState.intValue
            val intervalWeeks = intervalState.intValue
            val durationMinutes: Int? = durationState.intValue
            val area = areaState.value.trim()
            // The participant limit is sent only when the limit toggle is on. Otherwise
            // putOptionalInt receives null for it.
            val maxParticipants: Int?
            if (hasMaxState.value) {
                maxParticipants = maxParticipantsState.intValue
            } else {
                maxParticipants = null
            }
            val locations = locationsState.value
            val options = PollText.normalizeOptions(locations)
            val result: Any?
            // A location poll needs at least two distinct places
            if (options.size < 2) {
                // Nothing is sent in this case. The user sees the error message, result is false
                // and the screen stays open.
                val errorType = TooFewLocationsError.INSTANCE
                vm.setErrorMessage("Gib mindestens 2 verschiedene Orte an.")
                result = false
            } else {
                val params = buildJsonObject {
                    put("p_circle_id", circleId)
                    put("p_title", title)
                    put("p_category", category.key)
                    put("p_weekday", JsonPrimitive(weekday))
                    put(
                        "p_local_start_time",
                        String.format(Locale.US, "%02d:%02d:00", startHour, startMinute)
                    )
                    // The device's zone ID, such as "Europe/Berlin", is sent alongside the local
                    // start time. The time is not converted to another zone here.
                    put("p_time_zone", ZoneId.systemDefault().id)
                    put("p_interval_weeks", JsonPrimitive(intervalWeeks))
                    AccountRepository.putOptionalInt(this, "p_duration_minutes", durationMinutes)
                    put("p_area", area)
                    AccountRepository.putOptionalInt(this, "p_max_participants", maxParticipants)
                    // Each normalized option becomes a JSON string element, in the order
                    // normalizeOptions returned them.
                    val optionElements = ArrayList<JsonElement>()
                    val iterator = options.iterator()
                    while (iterator.hasNext()) {
                        val element = JsonPrimitive(iterator.next())
                        optionElements.add(element)
                    }
                    put("p_location_options", JsonArray(optionElements))
                }
                // This key is the same one the single-place path uses, so both kinds of series
                // share whatever deduplication runDeduplicated applies to "create-series".
                result = vm.runDeduplicated(
                    "create-series",
                    { CreateRecurringMeetupWithPollAction(vm, params)() }
                )
            }
            success = result
        } else {
            val title = titleState.value.trim()
            val category = categoryState.value
            val weekday = weekdayState.intValue
            val startHour = startHourState.intValue
            val startMinute = startMinuteState.intValue
            val intervalWeeks = intervalState.intValue
            val durationMinutes: Int? = durationState.intValue
            val area = areaState.value.trim()
            // An empty extraNote is sent as null. A non-empty one is passed through untrimmed.
            val note = if (extraNote.length == 0) null else extraNote
            // Both coordinates are null when no place has been picked.
            val latitude: Double? = placeState.value?.latitude
            val longitude: Double? = placeState.value?.longitude
            val maxParticipants: Int?
            if (hasMaxState.value) {
                maxParticipants = maxParticipantsState.intValue
            } else {
                maxParticipants = null
            }
            val params = AccountRepository.buildSeriesParams(
                MeetupParamsBuilder(
                    circleId,
                    title,
                    category,
                    weekday,
                    startHour,
                    startMinute,
                    intervalWeeks,
                    vm,
                    durationMinutes,
                    area,
                    note,
                    maxParticipants,
                    latitude,
                    longitude
                )
            )
            val result = vm.runDeduplicated(
                "create-series",
                { CreateRecurringMeetupAction(vm, params)() }
            )
            success = result
        }
        // Loading is turned off on success, on failure and when the poll check rejects the input.
        loadingState.value = false
        if (success) {
            val items = session.items
            // Leave the creation screen once the series exists
            if (!items.isEmpty() && items.last() is CreateSeries) {
                items.removeAt(items.lastIndex)
            }
        }
    }
}
