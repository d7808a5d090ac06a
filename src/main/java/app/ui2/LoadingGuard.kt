package app.ui2

import androidx.compose.runtime.mutableStateOf
import app.meetup2.AccountRepository

/**
 * LoadingGuard prevents duplicate actions while guarded work is running.
 */
class LoadingGuard(val repo: AccountRepository) {
    val loading = mutableStateOf(false)
    fun isLoading(): Boolean = loading.value

    /**
     * A call made while loading is dropped, not queued; the flag is set before launching.
     */
    fun runGuarded(block: suspend () -> Unit) {
        if (isLoading()) return
        loading.value = true
        repo.launchTask(GuardedBlockJob(block, this))
    }
}
