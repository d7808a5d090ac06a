package app.invite;

import com.lansania.einglas.data.Circle;
import com.lansania.einglas.data.User;

import app.compose.ComposeUpdater;
import app.compose.Composer;
import app.functions.Action;
import app.functions.BiCallback;
import app.lang.Unit;
import app.meetup2.AccountRepository;

public final class CircleActionLambda implements BiCallback {

    public final AccountRepository repository;

    public final Circle circle;

    public final User user;

    public final boolean flag;

    public final Action callback;

    /**
     * The trailing int is not stored.
     */
    public CircleActionLambda(AccountRepository accountRepository, Circle circle, User user, boolean z, Action action, int i) {
        this.repository = accountRepository;
        this.circle = circle;
        this.user = user;
        this.flag = z;
        this.callback = action;
    }

    @Override
    public final Object invoke(Object obj, Object state) {
        Composer composer = (Composer) obj;
        ((Integer) state).intValue();
        // The incoming changed value is unboxed (it throws if it is not an Integer) but not used;
        // MemberRow gets fresh flags from updateChangedFlags(1).
        CircleScreens.MemberRow(this.repository, this.circle, this.user, this.flag, this.callback, composer, ComposeUpdater.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
