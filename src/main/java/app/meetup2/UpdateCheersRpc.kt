/*
 * Sends params unchanged to the update_cheers remote procedure through Postgrest and discards its
 * response.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.JsonObject

internal suspend fun AccountRepository.updateCheersRpc(params: JsonObject) {
    client.postgrest.rpc("update_cheers", params)
}
