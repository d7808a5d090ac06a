/*
 * Compose restart callback that redraws CircleScreens.CircleSummary with the state captured at
 * construction. That state is the repository, circle, owner flag, status text, single and
 * hasMeetup flags, and click handler, passed through in the same order.
 */
package app.invite;

import com.lansania.einglas.data.Circle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.meetup2.AccountRepository;

public final class ConfirmLambda implements Function2<Object, Object, Object> {

    public final AccountRepository repository;

    public final Circle circle;

    public final boolean isOwner;

    public final String status;

    public final boolean single;

    public final boolean hasMeetup;

    public final Function0<Unit> onClick;

    /**
     * The trailing changed parameter is accepted but not stored.
     */
    public ConfirmLambda(AccountRepository repository, Circle circle, boolean isOwner, String status, boolean single, boolean hasMeetup, Function0<Unit> onClick, int changed) {
        this.repository = repository;
        this.circle = circle;
        this.isOwner = isOwner;
        this.status = status;
        this.single = single;
        this.hasMeetup = hasMeetup;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object restartFlags) {
        ((Integer) restartFlags).intValue();
        // The incoming restartFlags value is unboxed but not used; CircleSummary gets fixed flags from
        // updateChangedFlags(24577).
        CircleScreens.INSTANCE.CircleSummary(this.repository, this.circle, this.isOwner, this.status, this.single, this.hasMeetup, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(24577));
        return Unit.INSTANCE;
    }
}
