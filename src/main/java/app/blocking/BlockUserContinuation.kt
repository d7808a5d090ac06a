/*
 * Accepts terms through the repository, then clears the sending flag; if acceptTerms throws, the
 * flag is left unchanged.
 */
package app.blocking

import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository

class BlockUserContinuation(
    private val reportRepository: AccountRepository,
    private val sendingState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        reportRepository.acceptTerms()
        sendingState.value = false
    }
}
