package app.ui2

import app.meetup2.AccountRepository
import app.meetup2.refresh

/**
 * RefreshRepoSuspend waits for the repository's pending job, then refreshes it.
 */
class RefreshRepoSuspend(
    private val repo: AccountRepository
) {
    /**
     * Refresh starts only after awaitPendingJob returns.
     */
    suspend operator fun invoke() {
        repo.awaitPendingJob()
        repo.refresh()
    }
}
