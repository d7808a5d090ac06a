/*
 * Waits 400 ms, clears cheersJob, then launches flushSyncBatch on scope.
 */
package app.meetup2

import kotlinx.coroutines.launch

internal suspend fun AppViewModel.debouncedRefresh() {
    kotlinx.coroutines.delay(400)
    cheersJob = null
    scope.launch { flushSyncBatch() }
}
