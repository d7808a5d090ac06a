package app.meetup2

import com.lansania.einglas.data.BadgeRow
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns

/**
 * Any failure, network or decoding, yields an empty list, so callers cannot tell it apart from a
 * user without badges.
 */
internal suspend fun AccountRepository.fetchUserBadges(): List<BadgeRow> =
    runCatching {
        client.from("user_badges")
            .select(Columns.list("user_id", "badge"))
            .decodeList<BadgeRow>()
    }.getOrDefault(emptyList())
