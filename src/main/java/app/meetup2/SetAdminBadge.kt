/*
 * Calls the admin_set_badge Postgres function over Postgrest RPC with a user id and badge, and
 * exposes that call as a suspend block that runs it on each invocation.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal suspend fun AccountRepository.setAdminBadge(userId: String, badge: BadgeType?) {
    client.postgrest.rpc(
        "admin_set_badge",
        buildJsonObject {
            put("p_user_id", userId)
            // Any non-null badge is sent as the string pioneer whatever its BadgeType; null sends
            // JSON null.
            put("p_badge", if (badge != null) "pioneer" else null)
        },
    )
}

/** The admin_set_badge call as a block for runWithRetry; the last argument is unused. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SetAdminBadge(repo: AccountRepository, userId: String, badge: BadgeType?, unused: Any?): suspend () -> Unit =
    { repo.setAdminBadge(userId, badge) }
