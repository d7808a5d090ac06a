/*
 * No-argument action that resets a state and starts a toggle, in one of two forms chosen by the
 * constructor. Variant 0 sets state to false, then hands a ToggleCircleMembership task to the
 * repository's execute. Variant 1 collapses the meetup details through setExpanded, then launches
 * ToggleMeetupContinuation on the coroutine scope. first and second are cast back in invoke to the
 * types the constructor took.
 */
package app.invite;

import com.lansania.einglas.data.Circle;
import com.lansania.einglas.data.Meetup;
import com.lansania.einglas.data.User;

import app.compose.MutableState;
import app.coroutine.CoroutineScope;
import app.coroutine.Launcher;
import app.functions.Action;
import app.lang.Unit;
import app.meetup.ui.MeetupDetailsKt;
import app.meetup.ui.ToggleMeetupContinuation;
import app.meetup2.AccountRepository;

public final class ToggleAction implements Action {
    public final int variant;
    /**
     * Holds a User in variant 0 and a CoroutineScope in variant 1.
     */
    public final Object first;
    public final MutableState state;
    public final AccountRepository repository;
    public final boolean flag;
    /**
     * Holds a Circle in variant 0 and a Meetup in variant 1.
     */
    public final Object second;

    public ToggleAction(CoroutineScope coroutineScope, MutableState state, AccountRepository repository, boolean z, Meetup meetup) {
        this.variant = 1;
        this.first = coroutineScope;
        this.state = state;
        this.repository = repository;
        this.flag = z;
        this.second = meetup;
    }

    public ToggleAction(AccountRepository repository, MutableState state, boolean z, User user, Circle circle) {
        this.variant = 0;
        this.repository = repository;
        this.state = state;
        this.flag = z;
        this.first = user;
        this.second = circle;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                User user = (User) this.first;
                Circle circle = (Circle) this.second;
                Boolean bool = Boolean.FALSE;
                // state is cleared before the membership task is submitted, so the change is
                // visible even while the task is still pending.
                this.state.setValue(bool);
                this.repository.execute(new ToggleCircleMembership(this.repository, this.flag, user, circle, null));
                return Unit.INSTANCE;
            default:
                final CoroutineScope scope = (CoroutineScope) this.first;
                final Meetup meetup = (Meetup) this.second;
                MeetupDetailsKt.setExpanded(this.state, false);
                // The meetup toggle runs as a coroutine on the captured scope, unlike variant 0,
                // which goes through the repository's execute.
                Launcher.launch(scope, null, new ToggleMeetupContinuation(this.repository, this.flag, meetup, null), 3);
                return Unit.INSTANCE;
        }
    }
}
