package app.imageload

import kotlinx.coroutines.Deferred

/**
 * Waits for [fetcher] to complete.
 *
 * @param fetcher the deferred result to await.
 */
class FetchStep<T>(private val fetcher: Deferred<T>) {
    /**
     * Awaits the [fetcher].
     *
     * @return the completed value.
     */
    suspend fun run(): T {
        // Suspends until the deferred completes. If it failed or was cancelled, that exception is
        // thrown here.
        return fetcher.await()
    }
}
