/*
 * Runs syncData on the repository and clears the loading flag once it returns normally.
 */
package app.meetup.ui

import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository

internal suspend fun ClearLoadingJob(repository: AccountRepository, loadingState: MutableState<Boolean>) {
    repository.syncData()
    loadingState.value = false
}
