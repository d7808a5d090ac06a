/*
 * A no-argument action whose variant, fixed by the constructor used, selects among four click
 * handlers sharing the same eight fields. Fields typed Object are cast back in invoke to the types
 * the matching constructor accepted, so variant and constructor must stay in step. Variant 0
 * handles a circle invite and variant 1 forwards a meetup step change. Variants 2 and 3 set flag
 * to true, then launch a block or report coroutine on scope.
 */
package app.invite;

import com.lansania.einglas.data.Circle;

import app.blocking.BlockUserAction;
import app.blocking.ReportUserAction;
import app.compose.MutableState;
import app.coroutine.CoroutineScope;
import app.coroutine.Launcher;
import app.functions.Action;
import app.lang.Unit;
import app.meetup.ui.MeetupScreensKt;
import app.meetup.ui.StepDetails;
import app.meetup.ui.StepInfo;
import app.meetup2.AccountRepository;
import app.meetup2.CircleInvite;
import app.screens.ItemStore;
import app.screens.ReportTarget;

/**
 * Action shared by several screens; {@code variant} selects which one runs.
 */
public final class LaunchAction implements Action {
    public final int variant;
    public final CoroutineScope scope;
    public final MutableState flag;
    /**
     * Holds an AccountRepository in variants 0, 2 and 3, and a MutableState in variant 1.
     */
    public final Object source;
    public final MutableState otherState;
    public final MutableState state;
    /**
     * Holds a CircleInvite, StepInfo, MutableState or ReportTarget for variants 0, 1, 2 and 3
     * respectively.
     */
    public final Object payload;
    /**
     * Holds a Circle in variant 0, a MutableState in variants 1 and 2, and an ItemStore in variant
     * 3.
     */
    public final Object target;

    /**
     * Variant 2, block. Parameter order differs between constructors; only the assignments tie
     * each argument to its field.
     */
    public LaunchAction(MutableState flag, MutableState otherState, MutableState state, MutableState payload, MutableState target, CoroutineScope scope, AccountRepository source) {
        this.variant = 2;
        this.scope = scope;
        this.flag = flag;
        this.source = source;
        this.otherState = otherState;
        this.state = state;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Variant 3, report; anything other than variants 0 to 2 reaches the report branch.
     */
    public LaunchAction(MutableState flag, MutableState otherState, MutableState state, CoroutineScope scope, AccountRepository source, ItemStore target, ReportTarget payload) {
        this.variant = 3;
        this.scope = scope;
        this.flag = flag;
        this.source = source;
        this.payload = payload;
        this.target = target;
        this.otherState = otherState;
        this.state = state;
    }

    /**
     * Variant 0, invite.
     */
    public LaunchAction(CircleInvite payload, CoroutineScope scope, MutableState flag, AccountRepository source, Circle target, MutableState otherState, MutableState state) {
        this.variant = 0;
        this.payload = payload;
        this.scope = scope;
        this.flag = flag;
        this.source = source;
        this.target = target;
        this.otherState = otherState;
        this.state = state;
    }

    /**
     * Variant 1, step change; source and target are MutableStates here.
     */
    public LaunchAction(StepInfo payload, CoroutineScope scope, MutableState flag, MutableState otherState, MutableState state, MutableState source, MutableState target) {
        this.variant = 1;
        this.payload = payload;
        this.scope = scope;
        this.flag = flag;
        this.otherState = otherState;
        this.state = state;
        this.source = source;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                CircleInvite invite = (CircleInvite) this.payload;
                AccountRepository accountRepository = (AccountRepository) this.source;
                Circle circle = (Circle) this.target;
                // A valid invite only sets flag to true and launches nothing. Otherwise
                // LoadCircleThenJoin runs on scope with the repository, circle, otherState and
                // state.
                if (invite.isValid()) {
                    Boolean bool = Boolean.TRUE;
                    this.flag.setValue(bool);
                    return Unit.INSTANCE;
                }
                Launcher.launch(this.scope, null, new LoadCircleThenJoin(accountRepository, circle, this.otherState, this.state, null), 3);
                return Unit.INSTANCE;
            case 1:
                StepInfo stepInfo = (StepInfo) this.payload;
                MutableState sourceState = (MutableState) this.source;
                MutableState targetState = (MutableState) this.target;
                StepDetails details = stepInfo.details;
                // The step's details are read out and passed together with the step itself, along
                // with all five states.
                MeetupScreensKt.handleStepChange(this.scope, this.flag, this.otherState, this.state, sourceState, targetState, details, stepInfo);
                return Unit.INSTANCE;
            case 2:
                AccountRepository circleRepository = (AccountRepository) this.source;
                MutableState payloadState = (MutableState) this.payload;
                MutableState targetState2 = (MutableState) this.target;
                Boolean bool2 = Boolean.TRUE;
                // flag is set true synchronously before the launch, and the same flag is handed to
                // BlockUserAction.
                this.flag.setValue(bool2);
                Launcher.launch(this.scope, null, new BlockUserAction(circleRepository, this.otherState, this.state, payloadState, targetState2, this.flag, null), 3);
                return Unit.INSTANCE;
            default:
                AccountRepository circleRepository2 = (AccountRepository) this.source;
                ReportTarget reportTarget = (ReportTarget) this.payload;
                ItemStore itemStore = (ItemStore) this.target;
                Boolean bool3 = Boolean.TRUE;
                this.flag.setValue(bool3);
                // Same pattern as blocking: flag is set true, then ReportUserAction gets the
                // repository, report target, item store, both states and flag.
                Launcher.launch(this.scope, null, new ReportUserAction(circleRepository2, reportTarget, itemStore, this.otherState, this.state, this.flag, null), 3);
                return Unit.INSTANCE;
        }
    }
}
