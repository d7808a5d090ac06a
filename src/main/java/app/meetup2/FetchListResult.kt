/*
 * Returns the fetchBlocks rows, or null on any failure other than cancellation, which is rethrown.
 */
package app.meetup2

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun AccountRepository.fetchListResult(): List<*>? =
    runCatching { fetchBlocks() }.onFailure { if (it is CancellationException) throw it }.getOrNull()
