package app.meetup.ui;

/**
 * Holds the locals and resume point of CreateMeetupWizardKt.focusField between suspensions.
 * invokeSuspend stores the result, sets the sign bit of label and re-enters focusField with this
 * object.
 */
public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public androidx.compose.runtime.MutableState owner;
    public DeliveryStatus stateMachine;
    public int index;
    public int count;
    public int step;
    public int limit;
    public Object result;
    public int label;

    public SuspendContinuation(kotlin.coroutines.Continuation cont) { super(cont); }

    @Override public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CreateMeetupWizardKt.focusField(null, null, this);
    }
}
