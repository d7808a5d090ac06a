/*
 * Reads every row of the profiles table, with no filter or order, and decodes each row as a
 * ProfileRow.
 */
package app.meetup2

import com.lansania.einglas.data.ProfileRow
import io.github.jan.supabase.postgrest.from

internal suspend fun AccountRepository.loadProfiles(): List<ProfileRow> =
    client.from("profiles")
        .select()
        .decodeList()
