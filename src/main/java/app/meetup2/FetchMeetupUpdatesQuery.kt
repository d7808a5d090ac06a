/*
 * Reads meetup_updates rows created at or after since, sorted oldest first and decoded into
 * UpdateRow.
 */
package app.meetup2

import com.lansania.einglas.data.UpdateRow
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Order
import kotlin.coroutines.cancellation.CancellationException

class FetchMeetupUpdatesQuery(
    private val repository: AccountRepository,
    private val since: String
) {
    suspend operator fun invoke(): List<UpdateRow> {
        // Errors other than cancellation yield an empty list, which looks the same as no updates;
        // cancellation is rethrown.
        return try {
            repository.client.from("meetup_updates").select {
                filter { gte("created_at", since) }
                order("created_at", Order.ASCENDING)
            }.decodeList()
        } catch (e: Throwable) { if (e is CancellationException) throw e; emptyList() }
    }
}
