package app.ui2

import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository

/**
 * ResetLoadingFlag updates the availability in the repository, then clears the
 * loading flag.
 */
class ResetLoadingFlag(
    private val repo: AccountRepository,
    private val enabled: Boolean,
    private val loading: MutableState<Boolean>
) {
    /**
     * The flag is cleared only after setAvailability returns; a throw leaves loading true.
     */
    suspend operator fun invoke() {
        repo.setAvailability(enabled, null)
        loading.value = false
    }
}
