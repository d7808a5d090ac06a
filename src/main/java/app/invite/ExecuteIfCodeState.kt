package app.invite

import androidx.compose.runtime.MutableState
import focus.FocusHandle

class ExecuteIfCodeState(val stateHolder: MutableState<String>, val action: FocusHandle) {
    suspend operator fun invoke() {
        // Focus is requested only in "code" mode, and any failure is swallowed.
        if (stateHolder.value == "code") {
            runCatching {
                FocusHandle.request(action)
            }
        }
    }
}
