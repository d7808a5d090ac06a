/*
 * Calls the vote_location Postgrest RPC with only the option ID as p_option_id. VoteLocationFlow
 * runs it inside runWithErrorHandling.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class VoteLocationAction(
    private val repository: AccountRepository,
    private val optionId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.client.postgrest.rpc("vote_location", buildJsonObject {
            put("p_option_id", optionId)
        })
    }
}
