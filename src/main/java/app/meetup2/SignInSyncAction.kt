package app.meetup2

class SignInSyncAction(private val viewModel: AppViewModel, private val refresh: Boolean) {
    suspend operator fun invoke() {
        // Not signed in, a remembered last user id restores that session and skips waiting and syncing.
        if (viewModel.sessionState != AuthStatus.SIGNED_IN) {
            val id = viewModel.lastUserId
            if (id != null) {
                viewModel.restoreSession(id)
                return
            }
        }

        viewModel.awaitPendingJob()
        if (refresh) {
            viewModel.syncData()
        }
    }
}
