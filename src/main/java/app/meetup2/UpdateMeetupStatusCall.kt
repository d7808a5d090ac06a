/*
 * Calls the update_meetup_status RPC with meetupId and status as p_meetup_id and p_status,
 * ignoring its response.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class UpdateMeetupStatusCall(
    private val repository: AccountRepository,
    private val meetupId: String,
    private val status: MeetupStatus
) {
    suspend operator fun invoke() {
        // RPC wrapper for update_meetup_status
        repository.client.postgrest.rpc(
            "update_meetup_status",
            buildJsonObject {
                put("p_meetup_id", meetupId)
                // Only status.value is sent, so the RPC receives that field rather than the
                // MeetupStatus object itself.
                put("p_status", status.value)
            }
        )
    }
}
