/*
 * Loads the `profiles` row whose `id` matches. It selects all columns and returns the first
 * decoded row, or null when none matches.
 */
package app.meetup2

import com.lansania.einglas.data.ProfileRow
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns

class FetchProfile(
    private val repository: AccountRepository,
    private val id: String,
) {
    suspend fun run(): ProfileRow? =
        repository.client.from("profiles")
            .select(Columns.ALL) {
                filter { eq("id", id) }
            }
            .decodeList<ProfileRow>()
            .firstOrNull()
}
