/*
 * Reads user_id and badge from user_badges as BadgeRow; any failure except cancellation, which is
 * rethrown, yields an empty list, indistinguishable from having no rows.
 */
package app.meetup2

import com.lansania.einglas.data.BadgeRow
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun AccountRepository.fetchUserBadges(): List<BadgeRow> =
    runCatching {
        client.from("user_badges")
            .select(Columns.list("user_id", "badge"))
            .decodeList<BadgeRow>()
    }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
