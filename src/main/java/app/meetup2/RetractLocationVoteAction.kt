/*
 * Calls the retract_location_vote RPC, sending only the meetup id and no user id.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal suspend fun AppViewModel.retractLocationVote(meetupId: String) {
    client.postgrest.rpc("retract_location_vote", buildJsonObject { put("p_meetup_id", meetupId) })
}
