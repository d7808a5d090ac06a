package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Issues the skip or unskip RPC for one occurrence of a recurring series. */
internal suspend fun setRecurringSkip(
    vm: AppViewModel,
    seriesId: String,
    date: String,
    skip: Boolean,
) {
    // Both server functions take the same p_series_id and p_date arguments. The date string is
    // passed through without validation.
    val fn = if (skip) "skip_recurring_occurrence" else "unskip_recurring_occurrence"
    vm.client.postgrest.rpc(fn, buildJsonObject {
        put("p_series_id", seriesId)
        put("p_date", date)
    })
}
