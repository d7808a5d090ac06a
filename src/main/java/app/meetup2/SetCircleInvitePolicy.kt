/*
 * Calls the set_circle_invite_policy database function through Postgrest, passing the circle id
 * and the policy's value.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal suspend fun setCircleInvitePolicy(
    vm: AppViewModel,
    circleId: String,
    policy: InvitePolicy,
) {
    vm.client.postgrest.rpc("set_circle_invite_policy", buildJsonObject {
        put("p_circle_id", circleId)
        put("p_policy", policy.value)
    })
}
