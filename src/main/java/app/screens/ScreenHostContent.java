/*
 * Shows one Destination through MainScreensKt.showDestination, using one of two forms fixed by the
 * constructor that was called. Form 0 tests the incoming changed flags with shouldExecute and
 * skips the group when that returns false. Form 1 always calls showDestination, using flags
 * computed by updateChangedFlags(1).
 */
package app.screens;

import app.meetup2.AccountRepository;
import kotlin.Unit;

public final class ScreenHostContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final AccountRepository accountRepository;
    public final Destination route;

    /**
     * The two-argument constructor selects form 0; the three-argument constructor below selects
     * form 1.
     */
    public ScreenHostContent(AccountRepository accountRepository, Destination meetupAction) {
        this.variant = 0;
        this.accountRepository = accountRepository;
        this.route = meetupAction;
    }

    public ScreenHostContent(AccountRepository accountRepository, Destination meetupAction, int i) {
        this.variant = 1;
        this.accountRepository = accountRepository;
        this.route = meetupAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Destination meetupAction = this.route;
        AccountRepository accountRepository = this.accountRepository;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                int intValue = num;
                // Worked bits: flags of 2 give false and 0, and the group is skipped if
                // shouldExecute declines; flags of 3 give true and 1.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    MainScreensKt.showDestination(accountRepository, meetupAction, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Throws NullPointerException if the flags are null; num is not read after this
                // check.
                num.getClass();
                // The value passed to showDestination comes from updateChangedFlags(1), not from num.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                MainScreensKt.showDestination(accountRepository, meetupAction, composer, changed);
                return Unit.INSTANCE;
        }
    }
}
