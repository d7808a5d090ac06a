/*
 * Deletes the meetup_updates row whose id matches the given id.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.from

internal suspend fun AppViewModel.deleteUpdate(id: String) {
    client.from("meetup_updates").delete { filter { eq("id", id) } }
}
