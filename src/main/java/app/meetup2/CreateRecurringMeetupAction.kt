/*
 * Sends params to the create_recurring_meetup RPC by running a CreateRecurringMeetupCall inside
 * repository.runWithRetry.
 */
package app.meetup2

import kotlinx.serialization.json.JsonObject

class CreateRecurringMeetupAction(
    private val repository: AccountRepository,
    private val params: JsonObject
) {
    suspend operator fun invoke() {
        repository.runWithRetry {
            CreateRecurringMeetupCall(repository, params)()
        }
    }
}
