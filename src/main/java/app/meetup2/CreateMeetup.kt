package app.meetup2

import kotlinx.serialization.json.JsonObject

/**
 * Wrapped in runWithRetry, unlike sendCheers, which uses runWithErrorState.
 */
private suspend fun AccountRepository.createMeetup(params: JsonObject) =
    runWithRetry { createMeetupRpc(params) }
