/*
 * Deletes the circle_members row that matches both the given circle id and the given user id.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.from

internal suspend fun AppViewModel.removeMember(circleId: String, userId: String) {
    client.from("circle_members").delete {
        filter { eq("circle_id", circleId); eq("user_id", userId) }
    }
}
