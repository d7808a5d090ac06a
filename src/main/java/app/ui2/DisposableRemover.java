/*
 * Effect cleanup that removes its key from the shared AccountControlsKt.entries list and then
 * writes to state: last if the list is now empty, otherwise false. With entries [a, b] and key a,
 * b remains, so state becomes false.
 */
package app.ui2;

import java.util.ArrayList;

public final class DisposableRemover implements androidx.compose.runtime.DisposableEffectResult {
    public final Object key;
    public final androidx.compose.runtime.MutableState<Boolean> state;
    public final boolean last;

    public DisposableRemover(Object key, androidx.compose.runtime.MutableState<Boolean> state, boolean last) {
        this.key = key;
        this.state = state;
        this.last = last;
    }

    @Override
    public final void dispose() {
        ArrayList entries = app.ui2.AccountControlsKt.entries;
        entries.remove(key);
        boolean apply = !entries.isEmpty() ? false : last;
        state.setValue(apply);
    }
}
