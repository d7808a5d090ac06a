/*
 * Calls the delete_circle Postgrest RPC with circleId as p_circle_id, discarding the result, as a
 * suspend () -> Unit block for callers to run.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class DeleteCircleAction(
    private val repository: AccountRepository,
    private val circleId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.client.postgrest.rpc("delete_circle", buildJsonObject {
            put("p_circle_id", circleId)
        })
    }
}
