package app.invite;

import com.lansania.einglas.data.Circle;

import app.compose.ComposeUpdater;
import app.compose.Composer;
import app.functions.Action;
import app.functions.BiCallback;
import app.lang.Unit;
import app.meetup2.AccountRepository;

public final class ConfirmLambda implements BiCallback {

    public final AccountRepository repository;

    public final Circle circle;

    public final boolean enabled;

    public final JoinState available;

    public final boolean compact;

    public final boolean collapsed;

    public final Action callback;

    /**
     * The trailing int is not stored.
     */
    public ConfirmLambda(AccountRepository accountRepository, Circle circle, boolean z, JoinState joinState, boolean z2, boolean z3, Action action, int i) {
        this.repository = accountRepository;
        this.circle = circle;
        this.enabled = z;
        this.available = joinState;
        this.compact = z2;
        this.collapsed = z3;
        this.callback = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming changed value is unboxed but not used; CircleSummary gets fixed flags from
        // updateChangedFlags(24577).
        CircleScreens.CircleSummary(this.repository, this.circle, this.enabled, this.available, this.compact, this.collapsed, this.callback, composer, ComposeUpdater.updateChangedFlags(24577));
        return Unit.INSTANCE;
    }
}
