/*
 * Calls the report_user RPC with the user id and the reason cut to its first 500 characters.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal suspend fun AppViewModel.reportUser(userId: String, reason: String) {
    client.postgrest.rpc("report_user", buildJsonObject {
        put("p_user_id", userId)
        put("p_reason", reason.take(500))
    })
}
