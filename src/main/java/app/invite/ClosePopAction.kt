package app.invite

import app.screens.InviteJoin
import app.screens.Navigator
import androidx.compose.runtime.MutableState

/**
 * Pops the top screen when it is the [InviteJoin] screen for [inviteCode],
 * unless [shownState] is set.
 */
class ClosePopAction(
    val navigator: Navigator,
    val shownState: MutableState<Boolean>,
    val inviteCode: String,
    val kind: Int,
    
) : () -> Unit {
    override fun invoke()  {
        if (shownState.value) return
        
        val stack = navigator.items
        // An empty stack is a no-op.
        if (stack.isEmpty()) return

        val currentScreen = stack.last()
        val isInviteJoin = currentScreen is InviteJoin
        val sameInviteCode = currentScreen is InviteJoin && currentScreen.code == inviteCode

        // Only the top entry is checked. Any other screen, or an InviteJoin with another code,
        // stays on the stack.
        if (isInviteJoin && sameInviteCode) {
            stack.removeAt(stack.size - 1)
        }
    }
}
