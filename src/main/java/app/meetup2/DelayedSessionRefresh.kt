/*
 * Waits the given seconds, then saves a local snapshot only if the repository is still signed in.
 */
package app.meetup2

import kotlinx.coroutines.delay

class DelayedSessionRefresh(
    private val seconds: Long,
    private val repository: AccountRepository,
) {
    suspend fun run() {
        delay(seconds * 1_000)
        if (repository.sessionState == AuthState.SIGNED_IN) {
            repository.saveLocalSnapshot()
        }
    }
}
