/*
 * Clears a true flag after a two-second pause; a false flag returns at once.
 */
package app.invite

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ResetFlagAfterDelay(val flagState: MutableState<Boolean>) {
    suspend operator fun invoke() {
        if (flagState.value) {
            delay(2000L)
            flagState.value = false
        }
    }
}
