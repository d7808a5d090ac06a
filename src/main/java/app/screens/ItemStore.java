/*
 * Keeps Destination entries in a snapshot-state list that is used as a stack, with the last
 * element as the top, and pops that top on request.
 */
package app.screens;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.collections.CollectionsKt;

public class ItemStore {
    public final SnapshotStateList<Destination> items = new SnapshotStateList<>();

    public final void removeLastItem() {
        SnapshotStateList<Destination> actionQueue = this.items;
        // Popping an empty list is a no-op rather than an error.
        if (actionQueue.isEmpty()) {
            return;
        }
        actionQueue.remove(CollectionsKt.getLastIndex(actionQueue));
    }
}
