/*
 * Calls the set_member_can_invite database function through Postgrest, passing the circle id, the
 * user id and the allowed flag.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal suspend fun setMemberCanInvite(
    vm: AppViewModel,
    circleId: String,
    userId: String,
    allowed: Boolean,
) {
    vm.client.postgrest.rpc("set_member_can_invite", buildJsonObject {
        put("p_circle_id", circleId)
        put("p_user_id", userId)
        put("p_allowed", allowed)
    })
}
