/*
 * Runs CreateMeetupWithPollRpc with params inside runWithErrorHandling(error = null) and returns
 * the MeetupInsert that this block produces.
 */
package app.meetup2

import kotlinx.serialization.json.JsonObject

class MeetupJsonInsertAction(
    private val repository: AccountRepository,
    private val params: JsonObject
) {
    suspend operator fun invoke(): MeetupInsert {
        return repository.runWithErrorHandling(error = null) {
            CreateMeetupWithPollRpc(repository, params)()
        }
    }
}
