/*
 * Renders one of two field groups of the meetup edit form: showLocationFields when mode is 0 and
 * showTitleFields otherwise. Both get the same MeetupEditState and StepInfo and the flag value
 * from S.b_2.w(1).
 */
package app.meetup.ui;

public final class ShowOverlayLambda implements B4.n_2 {
    public final int mode;
    public final MeetupEditState stateA;
    public final StepInfo stateB;

    public ShowOverlayLambda(MeetupEditState stateA, StepInfo stateB, int unused, int mode) {
        this.mode = mode; this.stateA = stateA; this.stateB = stateB; }

    @Override public Object invoke(Object composerObj, Object changed) {
        int mode = this.mode;
        S.p_2 composer = (S.p_2) composerObj;
        ((Integer) changed).getClass();
        switch (mode) {
            case 0: {
                int flags = S.b_2.w(1);
                MeetupScreensKt.showLocationFields(stateA, stateB, composer, flags);
                return m4.z_2.a;
            }
            default: {
                int flags = S.b_2.w(1);
                MeetupScreensKt.showTitleFields(stateA, stateB, composer, flags);
                return m4.z_2.a;
            }
        }
    }
}
