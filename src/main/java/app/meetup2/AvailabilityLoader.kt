/*
 * Fetches rows from the circle_availability table through the Supabase Postgrest client, keeping
 * only rows whose available_until lies after the given instant. Coroutine cancellation is rethrown
 * so it still propagates. Any other failure yields an empty list, so callers cannot tell an error
 * apart from no matching rows.
 */
package app.meetup2

import com.lansania.einglas.data.AvailabilityRow
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import java.time.Instant
import kotlin.coroutines.cancellation.CancellationException

class AvailabilityLoader(
    private val viewModel: AccountRepository,
    private val since: Instant
) {
    suspend fun load(): List<AvailabilityRow> {
        return try {
            viewModel.getClient()
                .from("circle_availability")
                .select(
                    Columns.list(
                        "circle_id",
                        "user_id",
                        "available_until"
                    )
                ) {
                    filter {
                        // since.toString() gives ISO-8601 text, and the server compares it against
                        // available_until.
                        gt(
                            "available_until",
                            since.toString()
                        )
                    }
                }.decodeList<AvailabilityRow>()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            emptyList()
        }
    }
}
