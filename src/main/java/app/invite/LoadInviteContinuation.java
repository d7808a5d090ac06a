/*
 * Holds saved state for resuming CircleScreens.loadInvite. invokeSuspend stores the resumed result
 * and sets the sign bit of label. It then re-enters loadInvite with null arguments and this object
 * as the continuation.
 */
package app.invite;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state of {@link CircleScreens#loadInvite}.
 */
public final class LoadInviteContinuation extends ContinuationImpl {
    public MutableState inviteState;
    public MutableState joinState;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return CircleScreens.INSTANCE.loadInvite(null, null, null, null, this);
    }

    public LoadInviteContinuation(Continuation continuation) {
        super(continuation);
    }
}
