/*
 * Runs deleteUpdate for the given id inside runWithRetry and returns its result.
 */
package app.meetup2

internal suspend fun AppViewModel.deleteMeetupUpdate(id: String) =
    runWithRetry { deleteUpdate(id) }
