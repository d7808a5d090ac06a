package app.meetup2

import com.lansania.einglas.data.RecurringMeetup
import com.lansania.einglas.data.RecurringRow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.Instant

/*
 * What the recurring meetups' screens and calls use under names the tree writes nowhere else: the
 * poll places' normalization, the date formatting and the RPC parameter helpers of MeetupParamsBuilder.
 */

/** The poll places' rules (at most three distinct labels) under the name the series screens use. */
typealias LocationOptions = PollText

/** normalizeOptions for a list read out of an untyped state; an element that isn't a String fails the cast. */
fun PollText.normalizeOptions(inputs: List<*>): List<String> = normalizeOptions(inputs.map { it as String })

fun formatWithPattern(pattern: String, date: Instant): String = TimeFormatter.formatWithPattern(pattern, date)

/** The non-null string parameter beside the repository's nullable ones. */
object SupportParams {
    fun putString(key: String, value: String, builder: JsonObjectBuilder) { builder.put(key, value) }
}

fun Int.toJson(): JsonPrimitive = JsonPrimitive(this)

fun AccountRepository.Companion.putNullableJson(key: String, value: String?, builder: JsonObjectBuilder) { builder.put(key, value) }

/** Puts [value] under [key], JSON null when there is none. */
fun AccountRepository.Companion.putOptionalInt(builder: JsonObjectBuilder, key: String, value: Int?) { builder.put(key, value) }

fun AccountRepository.Companion.putLocation(params: StateHolder, latitude: Double?, longitude: Double?) {
    params.repository.put("p_latitude", latitude)
    params.repository.put("p_longitude", longitude)
}

/** The parameter object of create_recurring_meetup that [fill] (MeetupParamsBuilder) writes. */
fun AccountRepository.Companion.buildSeriesParams(fill: (StateHolder) -> Unit): JsonObject =
    buildJsonObject { fill(StateHolder(this)) }

/** A series row with its poll places ([options], in their order). */
fun RecurringRow.toRecurringMeetup(options: List<String>) = RecurringMeetup(
    id = id,
    circleID = circleID,
    hostID = hostID,
    title = title,
    category = MeetupCategory.fromRaw(category),
    weekday = weekday,
    localStartTime = localStartTime,
    timeZone = timeZone,
    intervalWeeks = intervalWeeks,
    startsOn = startsOn,
    durationMinutes = durationMinutes,
    area = area,
    maxParticipants = maxParticipants,
    isActive = isActive,
    skippedDates = skippedDates.orEmpty(),
    locationOptions = options,
    areaIsPlaceholder = areaIsPlaceholder,
)
