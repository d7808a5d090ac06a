/*
 * Awaits action, then sets state to false; an action that throws leaves state unchanged.
 */
package app.ui2

import androidx.compose.runtime.MutableState

class AwaitThenClear(
    val action: suspend () -> Unit,
    val state: MutableState<Boolean>,
) {
    suspend fun run() {
        action()
        state.value = false
    }
}
