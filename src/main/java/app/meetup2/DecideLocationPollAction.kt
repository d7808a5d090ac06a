/*
 * Calls the decide_location_poll Postgrest RPC with the meetup and option IDs. As a suspend () ->
 * Unit, it serves as the block that DecideLocationPollFlow passes to runWithErrorHandling.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class DecideLocationPollAction(
    private val repository: AccountRepository,
    private val meetupId: String,
    private val optionId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.client.postgrest.rpc("decide_location_poll", buildJsonObject {
            put("p_meetup_id", meetupId)
            put("p_option_id", optionId)
        })
    }
}
