/*
 * Sends params unchanged to the create_meetup remote procedure through Postgrest and discards its
 * response.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.JsonObject

internal suspend fun AccountRepository.createMeetupRpc(params: JsonObject) {
    client.postgrest.rpc("create_meetup", params)
}
