/*
 * Suspend function taking a scope that it ignores: it awaits repo.syncData() and only after that
 * returns normally sets the loading flag to false.
 */
package app.invite

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.meetup2.AccountRepository

class FlagResetCoroutine(
    private val repo: AccountRepository,
    private val loading: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repo.syncData()
        loading.value = false
    }
}
