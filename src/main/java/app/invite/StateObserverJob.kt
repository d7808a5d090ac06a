package app.invite

import app.data.AppRepository
import app.screens.InviteJoin
import app.navigation.Navigator

// Reference to InviteJoinScreen's local open(): selects the circle and leaves the invite screen
// if it is on top of the back stack.
class StateObserverJob(
    val repository: AppRepository,
    val navigator: Navigator,
    val inviteCode: String,
) : kotlin.jvm.internal.k_2(
        1,
        kotlin.jvm.internal.l_2::class.java,
        "open",
        "InviteJoinScreen\$open(Lcom/exampledev/einglas/data/AppRepository;Lcom/exampledev/einglas/ui/Navigator;Ljava/lang/String;Ljava/lang/String;)V",
        0,
    ),
    (String) -> Unit {
    override fun invoke(p0: String) {
        // The circle is selected even when the invite screen is not on top.
        repository.selectedCircleId.value = p0
        val backStack = navigator.backStack
        // The invite screen is popped only if it is on top with this same token, so any other
        // screen stays put.
        if (!backStack.isEmpty()) {
            val top = backStack.last()
            if (top is InviteJoin && top.token == inviteCode) {
                backStack.removeAt(backStack.lastIndex)
            }
        }
    }
}
