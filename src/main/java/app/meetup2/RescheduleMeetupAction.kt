/*
 * Calls the reschedule_meetup RPC with the meetup id and the new start time, sent as ISO-8601 UTC
 * text from Instant.toString.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal suspend fun AppViewModel.rescheduleMeetup(meetupId: String, startTime: java.time.Instant) {
    client.postgrest.rpc("reschedule_meetup", buildJsonObject {
        put("p_meetup_id", meetupId)
        put("p_start_time", startTime.toString())
    })
}
