/*
 * Suspending action that, when repository actions are enabled, sends SetAdminBadge carrying the
 * given BadgeType for the user through runWithRetry, then counts the success.
 */
package app.blocking

import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository
import app.meetup2.BadgeType
import app.meetup2.SetAdminBadge
import com.lansania.einglas.data.User

class UnblockUserCoroutine(
    private val viewModel: AccountRepository,
    private val unblockAction: BadgeType,
    private val user: User,
    private val blockCount: MutableState<Int>,
) {
    suspend operator fun invoke() {
        val ok =
            if (!viewModel.actionsEnabled.value) {
                false
            } else {
                viewModel.runWithRetry(
                    SetAdminBadge(viewModel, user.id, unblockAction, null),
                )
            }
        // BlockUserCoroutine bumps a counter in the same way, so this count covers every
        // successful badge change; a disabled repository or failed request leaves it unchanged.
        if (ok) blockCount.value += 1
    }
}
