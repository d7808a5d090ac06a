package app.meetup2

import com.lansania.einglas.data.RecurringRow
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Order

internal suspend fun AccountRepository.loadRecurringMeetups(): List<RecurringRow> {
    // Any failure returns an empty list instead of throwing.
    return runCatching {
        client.from("recurring_meetups")
            .select {
                // Rows come back sorted by weekday, ascending.
                order("weekday", Order.ASCENDING)
            }
            .decodeList<RecurringRow>()
    }.getOrDefault(emptyList())
}
