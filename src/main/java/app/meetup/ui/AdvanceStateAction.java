/*
 * Moves a step-based flow one step backward (direction 0) or forward (any other direction) from
 * the step held in stateHolder. The transition is handed to MeetupScreensKt.handleStepChange
 * together with the scope and the other shared state holders. The target step is looked up by
 * ordinal in MeetupStep.entries.
 */
package app.meetup.ui;

public final class AdvanceStateAction implements B4.a_2 {
    public final int direction;
    public final S.Z_2 stateHolder;
    public final a6.x_2 scope;
    public final S.Z_2 nextState;
    public final S.Z_2 previousState;
    public final S.Z_2 selectedState;
    public final S.Z_2 pagerState;

    public AdvanceStateAction(S.Z_2 stateHolder, a6.x_2 scope, S.Z_2 nextState, S.Z_2 previousState, S.Z_2 selectedState, S.Z_2 pagerState, int direction) {
        this.direction = direction; this.stateHolder = stateHolder; this.scope = scope; this.nextState = nextState; this.previousState = previousState; this.selectedState = selectedState; this.pagerState = pagerState; }

    @Override public Object c() {
        switch (direction) {
            case 0: {
                t4.b_2 steps = MeetupStep.entries;
                S.Z_2 stateHolder = this.stateHolder;
                // The index is the ordinal minus one, so on the first step it is -1. This branch
                // assumes a previous step exists.
                MeetupStep target = (MeetupStep) steps.get(((MeetupStep) stateHolder.getValue()).ordinal() - 1);
                MeetupScreensKt.handleStepChange(scope, nextState, previousState, stateHolder, selectedState, pagerState, target, null);
                return m4.z_2.a;
            }
            default: {
                t4.b_2 steps = MeetupStep.entries;
                S.Z_2 stateHolder = this.stateHolder;
                // Likewise, the forward branch assumes the current step is not the last entry.
                MeetupStep target = (MeetupStep) steps.get(((MeetupStep) stateHolder.getValue()).ordinal() + 1);
                MeetupScreensKt.handleStepChange(scope, nextState, previousState, stateHolder, selectedState, pagerState, target, null);
                return m4.z_2.a;
            }
        }
    }
}
