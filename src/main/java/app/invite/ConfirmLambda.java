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

    public final boolean enabled;

    public final String available;

    public final boolean compact;

    public final boolean collapsed;

    public final Function0<Unit> callback;

    /**
     * The trailing int is not stored.
     */
    public ConfirmLambda(AccountRepository accountRepository, Circle circle, boolean z, String joinState, boolean z2, boolean z3, Function0<Unit> action, int i) {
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
        CircleScreens.INSTANCE.CircleSummary(this.repository, this.circle, this.enabled, this.available, this.compact, this.collapsed, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(24577));
        return Unit.INSTANCE;
    }
}
