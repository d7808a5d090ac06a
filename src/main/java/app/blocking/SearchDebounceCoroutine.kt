/*
 * Waits 300 ms, then searches profiles for the current query and stores the results, with a
 * loading flag raised around the search.
 */
package app.blocking

import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository
import com.lansania.einglas.data.User
import kotlinx.coroutines.delay

class SearchDebounceCoroutine(
    private val viewModel: AccountRepository,
    private val loading: MutableState<Boolean>,
    private val query: MutableState<String>,
    private val pendingResults: MutableState<List<User>>,
) {
    suspend operator fun invoke() {
        // Debounce before searching
        delay(300)
        loading.value = true
        // The query is read after the delay, so text typed during the wait is what gets searched;
        // cancelling during the delay leaves every state unchanged.
        val q = query.value
        pendingResults.value =
            viewModel.searchProfiles(
                query = q,
            )
        loading.value = false
    }
}
