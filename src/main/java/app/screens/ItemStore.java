package app.screens;

import app.support2.p5_2;

public final class ItemStore {
    public final c0.p_2 items = new c0.p_2();

    /**
     * On an empty store this returns without change, so callers may pop freely.
     */
    public final void removeLastItem() {
        c0.p_2 actionQueue = this.items;
        if (actionQueue.isEmpty()) {
            return;
        }
        actionQueue.remove(p5_2.f(actionQueue));
    }
}
