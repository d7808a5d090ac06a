/*
 * Closes a dialog when invoked with no arguments. Every mode sets dialogState to false and then
 * trims the top of the store's item list. Mode 0 removes the last item only if it is an editor
 * without an id. Any other mode calls store.removeLastItem unconditionally.
 */
package app.meetup.ui

import androidx.compose.runtime.MutableState
import app.screens.Destination as MeetupAction
import app.screens.ItemStore

class DismissDialogAction(
    val store: ItemStore,
    val dialogState: MutableState<Boolean>,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                dialogState.value = false
                val items = store.items
                // Also drop a pending CreateMeetup entry
                if (!items.isEmpty()) {
                    val lastItem = items.last() as MeetupAction
                    // Example: a last entry of Editor with id null is removed, while an Editor
                    // with an id set, or any other entry, stays.
                    if (lastItem is MeetupAction.Editor && lastItem.id == null) {
                        items.removeAt(items.lastIndex)
                    }
                }
            }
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
