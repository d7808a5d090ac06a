/*
 * Runs a data sync, skipped when busy, concurrently with a session refresh, returning after both
 * finish.
 */
package app.meetup2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.parallelRefresh(vm: AppViewModel) {
    val watchdog = launch {
        if (!vm.busy.value) vm.syncData()
    }
    val probe = launch { vm.refreshSession() }
    watchdog.join()
    probe.join()
}
