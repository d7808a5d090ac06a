/*
 * Loads circles rows with all columns plus the user_id of each embedded circle_members row, oldest
 * created_at first, decoded as CircleRow; errors propagate.
 */
package app.meetup2

import com.lansania.einglas.data.CircleRow
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order

internal suspend fun AccountRepository.fetchCircles(): List<CircleRow> {
    return client.from("circles")
        .select(
            Columns.raw(
                "*, circle_members(user_id)"
            )
        ) {
            order("created_at", Order.ASCENDING)
        }
        .decodeList<CircleRow>()
}
