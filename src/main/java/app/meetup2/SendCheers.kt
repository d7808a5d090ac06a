/*
 * Updates an existing cheers through the update_cheers call with a category, a start time and an
 * optional area and exact location. The call goes ahead only if the cheers is still open and
 * recent and sync is not blocked. The function returns whether the update went through and sets
 * actionSucceeded to true only on success.
 */
package app.meetup2

import app.messages.messageFor
import com.lansania.einglas.data.Cheers
import java.time.Instant
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

suspend fun AccountRepository.sendCheers(
    area: String?,
    exactLocation: String?,
    cheers: Cheers,
    category: MeetupCategory,
    startTime: Instant
): Boolean {
    val id = cheers.id
    // A cheers missing from getCircles returns false without touching the error message or
    // actionSucceeded.
    val pending = getCircles().firstOrNull { it.id == id } ?: return false
    val now = Instant.now()
    // Expired means not OPEN or started more than 1800 seconds ago; a start at 10:00 counts as
    // expired from just after 10:30.
    val isExpired = pending.status != CheersStatus2.OPEN ||
        pending.startTime.plusSeconds(60 * 30).isBefore(now)
    if (isExpired) {
        return false
    }
    // Blank or whitespace-only areas become null, and longer ones are cut to 100 characters.
    val safeArea = area?.trim()?.takeIf { it.isNotEmpty() }?.take(100)
    // The exact location is only sent together with an area
    val safeExact = if (safeArea == null) null else exactLocation?.trim()?.takeIf { it.isNotEmpty() }?.take(200)
    // When offline, this shows no_network, clears actionSucceeded and skips the call.
    if (isSyncBlocked()) {
        setErrorMessage(messageFor("no_network"))
        actionSucceeded.value = false
        return false
    }
    val params = buildJsonObject {
        put("p_cheers_id", id)
        put("p_category", category.key)
        put("p_start_time", startTime.toString())
        putNullableJson("p_area", safeArea)
        putNullableJson("p_exact_location", safeExact)
    }
    val success = runWithErrorState { updateCheersRpc(params) }
    // actionSucceeded is set only after a successful update.
    if (success) {
        actionSucceeded.value = true
    }
    return success
}
