/*
 * Maps a realtime row change to a RepositoryAction. Changes to meetups and meetup_participants
 * select the affected meetup, non-delete meetup_updates changes become MeetupUpdatesEvent, and
 * cheer tables are ignored. Everything else, including rows without an ID, triggers RefreshAction.
 */
package app.meetup2

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object RealtimeEventMapper {
    val meetupTables = listOf(
        "meetups",
        "meetup_participants",
        "circle_members",
        "circle_availability",
        "meetup_updates",
        "recurring_meetups",
        "meetup_location_polls",
        "meetup_location_votes",
    )
    val cheerTables = listOf(
        "circle_cheers",
        "cheers_votes",
    )

    fun toEvent(
        table: String,
        changeType: ChangeType,
        record: JsonObject,
        oldRecord: JsonObject,
    ): RepositoryAction {
        when (table) {
            "meetups" -> readStringField(record, oldRecord, "id")?.let {
                return SelectSearchAction(meetupID = it)
            }
            "meetup_participants" -> readStringField(record, oldRecord, "meetup_id")?.let {
                return SelectSearchAction(meetupID = it)
            }
            "meetup_updates" -> if (changeType != ChangeType.DELETE) {
                readStringField(record, oldRecord, "meetup_id")?.let {
                    return MeetupUpdatesEvent(meetupID = it)
                }
            }
            "circle_cheers" -> {
                return NoOpEvent
            }
            "cheers_votes" -> {
                return NoOpEvent
            }
        }
        return RefreshAction
    }

    /** Reads a non-blank string field from the new record, falling back to the old record. */
    fun readStringField(record: JsonObject, oldRecord: JsonObject, field: String): String? {
        // A JSON null or a non-primitive counts as missing, so record {id: null} with oldRecord
        // {id: "m1"} yields "m1". A blank value in the new record is not replaced by the old one.
        val value = (record[field] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
            ?: (oldRecord[field] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        return value?.takeIf { it.isNotBlank() }
    }
}
