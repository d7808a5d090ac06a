/*
 * Running it only subscribes the repository to realtime updates.
 */
package app.meetup2

class RefreshSessionCoroutine(private val repository: AccountRepository) {
    suspend fun run() {
        repository.subscribeRealtime()
    }
}
