package app.invite

import app.data.AppRepository
import app.screens.Navigator
import androidx.compose.runtime.MutableState

/**
 * Starts joining with [inviteCode] unless a join is already running:
 * marks it as running, clears [errorMessage] and launches the join
 * coroutine on the repository.
 */
class JoinInviteAction(
    val joining: MutableState<Boolean>,
    val errorMessage: MutableState<String?>,
    val hasJoined: MutableState<Boolean>,
    val joinError: MutableState<String?>,
    val inviteCode: String,
    val repository: AppRepository,
    
    val navigator: Navigator
) : () -> Unit {
    override fun invoke()  {
        // While a join is running, repeated taps do nothing. The flag is set before launching, so
        // an immediate second call already sees it.
        if (!joining.value) {
            joining.value = true
            errorMessage.value = null
            // This action never resets joining itself. It hands joining and both error states to
            // the continuation.
            repository.launchSuspend(FetchCheersContinuation(repository, inviteCode, joining, navigator, hasJoined, joinError, errorMessage))
        }
    }
}
