package app.meetup2

import kotlinx.serialization.json.JsonObject

/**
 * Wrapped in runWithRetry, unlike sendCheers, which uses runWithErrorState.
 */
private suspend fun AccountRepository.createMeetup(params: JsonObject) =
    runWithRetry { createMeetupRpc(params) }

/** The create_meetup call as the create task hands it to the repository's keyed runner. */
class CreateMeetup(private val repository: AccountRepository, private val params: JsonObject) : suspend () -> Unit {
    override suspend fun invoke() = repository.createMeetupRpc(params)
}
