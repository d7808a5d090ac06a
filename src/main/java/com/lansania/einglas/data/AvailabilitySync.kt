package com.lansania.einglas.data

import app.meetup2.AccountRepository

// Updates the local availability of this user for the given circles, then writes it to the
// backend when that is enabled; the previous local state comes back if the write fails.
suspend fun AccountRepository.syncAvailability(
    circleIds: List<String>,
    available: Boolean,
): Boolean {
    // Kept so a failed remote write can restore it.
    val previous = availability
    val myId = user.id
    // Drops only this user's entries for these circles, so re-marking replaces rather than
    // duplicates them.
    var updated = availability.filterNot { it.userID == myId && it.circleID in circleIds }
    if (available) {
        val until = Availability.computeAvailableUntil()
        updated = updated + circleIds.map { circleId -> Availability(circleId, myId, until) }
    }
    updateAvailability(updated)
    if (!remoteEnabled.value) {
        return true
    }
    val succeeded = runRemote { upsertCircleAvailability(circleIds, available) }
    if (!succeeded) {
        updateAvailability(previous)
    }
    return succeeded
}
