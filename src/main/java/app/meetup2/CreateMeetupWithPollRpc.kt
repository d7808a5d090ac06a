package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.JsonObject

/**
 * Runs create_meetup_with_location_poll, and failures propagate uncaught to the caller.
 */
internal suspend fun AccountRepository.createMeetupWithPollRpc(params: JsonObject) {
    client.postgrest.rpc("create_meetup_with_location_poll", params)
}

/** The create_meetup_with_location_poll call as the create task hands it to the repository's keyed runner. */
class CreateMeetupPoll(private val repository: AccountRepository, private val params: JsonObject) : suspend () -> Unit {
    override suspend fun invoke() = repository.createMeetupWithPollRpc(params)
}

/** The poll create call under the name MeetupJsonInsertAction uses. */
typealias CreateMeetupWithPollRpc = CreateMeetupPoll

/** What a create through the repository's runner gives: whether it went through. */
typealias MeetupInsert = Boolean
