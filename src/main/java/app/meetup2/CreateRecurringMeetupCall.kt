/*
 * Passes params unchanged to the create_recurring_meetup Postgrest RPC and ignores the response;
 * any thrown error reaches the caller.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.JsonObject

class CreateRecurringMeetupCall(
    private val repository: AccountRepository,
    private val params: JsonObject
) {
    suspend operator fun invoke() {
        repository.client.postgrest.rpc("create_recurring_meetup", params)
    }
}
