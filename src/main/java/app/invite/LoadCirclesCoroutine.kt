package app.invite

import kotlinx.coroutines.CoroutineScope
import repository.AppRepository
import app.meetup2.Failure
import app.meetup2.InvitePreview
import repository.Success

// Loads the invite preview for a code and publishes the loading, loaded or failed state.
class LoadCirclesCoroutine(
    private val repository: AppRepository,
    private val circleCode: String,
    private val loadingState: S.Z_2<Any?>,
    private val errorState: S.Z_2<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is published and the old error cleared before the suspending call, so both hold
        // while previewInvite runs.
        loadingState.value = LoadingState
        errorState.value = null
        // A failure is stored in loadingState as FailedState. This class only ever sets errorState
        // to null.
        loadingState.value = when (val result = repository.previewInvite(circleCode)) {
            is Success -> LoadedState(result.data as InvitePreview)
            is Failure -> FailedState(result.error)
        }
    }
}
