/*
 * Loads all recurring meetup location options and falls back to an empty list if the query or
 * decoding fails.
 */
package app.meetup2

import com.lansania.einglas.data.RecurringOptionRow
import io.github.jan.supabase.postgrest.from
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun AccountRepository.loadRecurringLocationOptions(): List<RecurringOptionRow> {
    // Cancellation is rethrown so a cancelled caller still stops instead of getting an empty list.
    return runCatching {
        client.from("recurring_meetup_location_options")
            .select()
            .decodeList<RecurringOptionRow>()
    }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
}
