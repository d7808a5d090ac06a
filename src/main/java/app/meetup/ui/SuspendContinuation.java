package app.meetup.ui;

/**
 * Holds the locals and resume point of MeetupScreensKt.runPulseLoop between suspensions.
 * invokeSuspend stores the result, sets the sign bit of label and re-enters runPulseLoop with this
 * object.
 */
public final class SuspendContinuation extends s4.c_2 {
    public S.Z_2 owner;
    public StepInfo stateMachine;
    public int index;
    public int count;
    public int step;
    public int limit;
    public Object result;
    public int label;

    public SuspendContinuation(q4.c_2 cont) { super(cont); }

    @Override public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MeetupScreensKt.runPulseLoop(null, null, this);
    }
}
