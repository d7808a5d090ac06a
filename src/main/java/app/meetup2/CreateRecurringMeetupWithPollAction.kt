/*
 * Runs CreateRecurringMeetupWithPollCall inside repository.runWithErrorHandling with error = null,
 * rather than the runWithRetry wrapper used for plain recurring meetups.
 */
package app.meetup2

import kotlinx.serialization.json.JsonObject

class CreateRecurringMeetupWithPollAction(
    private val repository: AccountRepository,
    private val params: JsonObject
) {
    suspend operator fun invoke() {
        repository.runWithErrorHandling(error = null) {
            CreateRecurringMeetupWithPollCall(repository, params)()
        }
    }
}
