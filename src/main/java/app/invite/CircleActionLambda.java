/*
 * Compose restart callback that re-renders CircleScreens.MemberRow with the repository, circle,
 * user, flag and callback captured at construction. invoke casts its first argument to the
 * Composer and unboxes the second without using it. It then passes changed flags computed by
 * updateChangedFlags(1).
 */
package app.invite;

import com.lansania.einglas.data.Circle;
import com.lansania.einglas.data.User;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.meetup2.AccountRepository;

public final class CircleActionLambda implements Function2 {

    public final AccountRepository repository;

    public final Circle circle;

    public final User user;

    public final boolean flag;

    public final Function0<Unit> callback;

    /**
     * The trailing int parameter is accepted but not stored.
     */
    public CircleActionLambda(AccountRepository accountRepository, Circle circle, User user, boolean z, Function0<Unit> action, int i) {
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
        CircleScreens.INSTANCE.MemberRow(this.repository, this.circle, this.user, this.flag, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
