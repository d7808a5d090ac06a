/*
 * Flow collector that feeds each emitted scroll position, converted with Number.intValue, into the
 * ScrollDirectionTracker along with the fixed offset. It then copies the tracker's scrollingUp
 * value into a Compose state. Both variant branches do the same work.
 */
package app.invite;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import app.meetup.ui.ScrollDirectionTracker;

public final class ScrollEmitter implements FlowCollector {
    public final int variant;

    public final ScrollDirectionTracker tracker;

    public final float offset;

    public final MutableState scrollingUpState;

    public ScrollEmitter(ScrollDirectionTracker scrollDirectionTracker, float f, MutableState mutableState, int i) {
        this.variant = i;
        this.tracker = scrollDirectionTracker;
        this.offset = f;
        this.scrollingUpState = mutableState;
    }

    @Override
    public final Object emit(Object obj, Continuation completion) {
        switch (this.variant) {
            case 0:
                int top = ((Number) obj).intValue();
                this.tracker.update(this.offset, top);
                // Read after update, so the state reflects the direction computed from the
                // position just emitted.
                this.scrollingUpState.setValue(this.tracker.scrollingUp);
                return Unit.INSTANCE;
            default:
                int scrollTop = ((Number) obj).intValue();
                this.tracker.update(this.offset, scrollTop);
                this.scrollingUpState.setValue(this.tracker.scrollingUp);
                return Unit.INSTANCE;
        }
    }
}
