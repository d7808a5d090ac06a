/*
 * Passes params directly to the update_meetup_details remote procedure through Postgrest, leaving
 * its response undecoded.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.JsonObject

internal suspend fun AccountRepository.updateMeetupDetailsRpc(params: JsonObject) {
    client.postgrest.rpc("update_meetup_details", params)
}
