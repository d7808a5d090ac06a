/*
 * Refresh only delegates to flushSyncBatch, with no delay or debounce.
 */
package app.meetup2

internal suspend fun AppViewModel.refresh() { flushSyncBatch() }
