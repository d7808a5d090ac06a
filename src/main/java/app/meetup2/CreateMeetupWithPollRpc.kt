package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.JsonObject

/**
 * Runs create_meetup_with_location_poll, and failures propagate uncaught to the caller.
 */
internal suspend fun AccountRepository.createMeetupWithPollRpc(params: JsonObject) {
    client.postgrest.rpc("create_meetup_with_location_poll", params)
}
