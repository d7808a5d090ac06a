/*
 * Loads all recurring meetups sorted by weekday ascending, returning an empty list when the query
 * or decoding fails.
 */
package app.meetup2

import com.lansania.einglas.data.RecurringRow
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Order
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun AccountRepository.loadRecurringMeetups(): List<RecurringRow> {
    // Cancellation is rethrown rather than swallowed, so a cancelled caller is never mistaken for
    // an empty result.
    return runCatching {
        client.from("recurring_meetups")
            .select {
                order("weekday", Order.ASCENDING)
            }
            .decodeList<RecurringRow>()
    }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
}
