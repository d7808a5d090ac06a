/*
 * Suspending action that, when repository actions are enabled, sends SetAdminBadge for the user
 * with both optional arguments null through runWithRetry, then counts the success.
 */
package app.blocking

import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository
import app.meetup2.SetAdminBadge
import com.lansania.einglas.data.User

class BlockUserCoroutine(
    private val viewModel: AccountRepository,
    private val user: User,
    private val blockCount: MutableState<Int>,
) {
    suspend operator fun invoke() {
        val ok =
            if (!viewModel.actionsEnabled.value) {
                false
            } else {
                viewModel.runWithRetry(
                    SetAdminBadge(viewModel, user.id, null, null),
                )
            }
        // The counter rises only when the retried call reports success; a disabled repository
        // skips the call and leaves it unchanged.
        if (ok) blockCount.value += 1
    }
}
