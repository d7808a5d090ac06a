/*
 * Reads the blocks table through Postgrest, selecting only blocked_id, and decodes the rows as
 * BlockRow; failures propagate to the caller.
 */
package app.meetup2

import com.lansania.einglas.data.BlockRow
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns

internal suspend fun AccountRepository.fetchBlocks(): List<BlockRow> {
    val rows = client.from("blocks")
        .select(Columns.list("blocked_id"))
        .decodeList<BlockRow>()
    return rows
}
