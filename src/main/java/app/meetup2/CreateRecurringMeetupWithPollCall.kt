/*
 * Passes params unchanged to the create_recurring_meetup_with_location_poll RPC and ignores its
 * response; nothing is caught here, so errors propagate to the caller.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.JsonObject

class CreateRecurringMeetupWithPollCall(
    private val repository: AccountRepository,
    private val params: JsonObject
) {
    suspend operator fun invoke() {
        repository.client.postgrest.rpc("create_recurring_meetup_with_location_poll", params)
    }
}
