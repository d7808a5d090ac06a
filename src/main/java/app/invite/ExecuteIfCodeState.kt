/*
 * Requests focus only when the state holds exactly "code"; any exception from requestFocus is
 * caught and dropped.
 */
package app.invite

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

class ExecuteIfCodeState(val stateHolder: MutableState<String>, val action: FocusRequester) {
    suspend operator fun invoke() {
        if (stateHolder.value == "code") {
            runCatching {
                action.requestFocus()
            }
        }
    }
}
