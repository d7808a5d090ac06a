/*
 * Looks up user_settings rows matching userId and returns the first decoded SettingsRow, or null
 * when none match; query errors propagate uncaught.
 */
package app.meetup2

import com.lansania.einglas.data.SettingsRow
import io.github.jan.supabase.postgrest.from

class FetchUserSettingsQuery(
    private val repository: AccountRepository,
    private val userId: String
) {
    suspend operator fun invoke(): SettingsRow? {
        return repository.client.from("user_settings").select {
            filter { eq("user_id", userId) }
        }.decodeList<SettingsRow>().firstOrNull()
    }
}
