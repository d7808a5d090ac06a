/*
 * Runs one invite-preview lookup for circleCode and writes its progress into loadingState, which
 * moves from Loading to a loaded or a failed value.
 */
package app.invite

import kotlinx.coroutines.CoroutineScope
import repository.AppRepository
import app.meetup2.Failure
import app.meetup2.InvitePreview
import app.meetup2.Success
import androidx.compose.runtime.MutableState

// Loads the invite preview for a code and publishes the loading, loaded or failed state.
class LoadCirclesCoroutine(
    private val repository: AppRepository,
    private val circleCode: String,
    private val loadingState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadingState.value = InviteLoadState.Loading
        errorState.value = null
        // errorState is only cleared here; a failure is reported through loadingState as a
        // FailedState carrying result.error.
        loadingState.value = when (val result = repository.previewInviteResult(circleCode)) {
            is Success -> LoadedState(result.data as InvitePreview)
            is Failure -> FailedState(result.error)
        }
    }
}
