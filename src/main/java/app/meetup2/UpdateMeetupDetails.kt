/*
 * Runs the update_meetup_details call inside runWithRetry and returns that wrapper's result.
 */
package app.meetup2

import kotlinx.serialization.json.JsonObject

internal suspend fun AccountRepository.updateMeetupDetails(params: JsonObject) =
    runWithRetry { updateMeetupDetailsRpc(params) }
