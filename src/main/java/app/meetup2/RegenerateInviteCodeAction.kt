/*
 * Calls the regenerate_invite_code Postgrest RPC with circleId as p_circle_id. The RPC result is
 * discarded, since invoke returns Unit.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class RegenerateInviteCodeAction(
    private val repository: AccountRepository,
    private val circleId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.client.postgrest.rpc("regenerate_invite_code", buildJsonObject {
            put("p_circle_id", circleId)
        })
    }
}
