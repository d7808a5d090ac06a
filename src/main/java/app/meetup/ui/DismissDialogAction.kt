package app.meetup.ui

import app.screens.ItemStore
import app.screens.MeetupAction

class DismissDialogAction(
    val store: ItemStore,
    val dialogState: S.Z_2<Boolean>,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                dialogState.value = false
                val items = store.items
                // Also drop a pending CreateMeetup entry
                if (!items.isEmpty()) {
                    // Every item must be a MeetupAction, because any other type makes this cast
                    // throw.
                    val lastItem = n4.m_2.H(items) as MeetupAction
                    if (lastItem is MeetupAction.CreateMeetup) {
                        items.removeAt(s2.p5_2.f(items))
                    }
                }
            }
            // Modes 1 and above always remove the last item, whatever its type.
            1 -> {
                dialogState.value = false
                store.removeLastItem()
            }
            else -> {
                dialogState.value = false
                store.removeLastItem()
            }
        }
    }
}
