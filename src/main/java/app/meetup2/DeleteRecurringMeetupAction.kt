/*
 * Calls the delete_recurring_meetup Postgrest RPC with seriesId as p_series_id and discards the
 * result. It is a suspend () -> Unit block with nothing to return.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class DeleteRecurringMeetupAction(
    private val repository: AccountRepository,
    private val seriesId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.client.postgrest.rpc("delete_recurring_meetup", buildJsonObject {
            put("p_series_id", seriesId)
        })
    }
}
