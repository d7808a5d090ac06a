package app.meetup2

/**
 * The network was lost: the queue stops syncing and the offline state notes whether actions wait.
 * (Readable form of UpdateStateAction.java, a compiled coroutine lambda.)
 */
class UpdateStateAction(private val repository: AccountRepository) {
    suspend operator fun invoke() {
        repository.isSyncing.value = false
        repository.setConnected(repository.getPendingQueue().actions.isNotEmpty())
    }
}
