package app.meetup2

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.lansania.einglas.data.ProfileRow

class StartupLoadCoroutine(
    private val repository: AccountRepository,
    private val id: String,
) {
    suspend fun run(): Pair<ProfileRow?, Boolean> = coroutineScope {
        // All three tasks start at once, so the profile fetch overlaps with the two follow-ups.
        val profileRow = async { FetchProfile(repository, id).run() }
        val reset = async { ResetPendingEntry(repository, id).run() }
        val isAdmin = async { IsAppAdminCheck(repository).run() }

        // Wait for the terms check before collecting the results.
        reset.join()
        // IsAppAdminCheck never throws, so only the profile fetch can fail here.
        Pair(profileRow.await(), isAdmin.await())
    }
}
