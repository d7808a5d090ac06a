/*
 * Maps each Supabase SessionStatus onto AppViewModel state. An authenticated user triggers
 * restoreSession, and NotAuthenticated triggers signOut. A failed refresh marks the app as having
 * no connection when not signed in, or turns loading on when signed in. Initializing is ignored.
 */
package app.meetup2

import io.github.jan.supabase.auth.status.SessionStatus

class SessionStatusHandler(private val viewModel: AppViewModel) {
    suspend operator fun invoke(sessionStatus: SessionStatus) {
        when (sessionStatus) {
            is SessionStatus.Authenticated -> {
                val session = sessionStatus.session
                val user = session.user
                // A session without a user, or a user whose id is null, changes nothing.
                if (user != null) {
                    val userId = user.id
                    // Skips restoring when already signed in and userId already equals
                    // lastUserId.
                    if (userId != null && (viewModel.lastUserId != userId || viewModel.sessionState != AuthStatus.SIGNED_IN)) {
                        viewModel.restoreSession(userId)
                    }
                }
            }
            is SessionStatus.NotAuthenticated -> viewModel.signOut()
            is SessionStatus.RefreshFailure -> {
                if (viewModel.sessionState != AuthStatus.SIGNED_IN) {
                    viewModel.authState.value = AuthStatus.NO_CONNECTION
                } else {
                    viewModel.setLoading(true)
                }
            }
            SessionStatus.Initializing -> {}
        }
    }
}
