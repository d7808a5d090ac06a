package app.screens;

import app.meetup2.AccountRepository;
import kotlin.Unit;

/**
 * The constructor overload sets the variant, not the int argument. The three-argument form ignores
 * i and always produces variant 1.
 */
public final class ScreenHostContent implements B4.n_2 {
    public final int variant;
    public final AccountRepository accountRepository;
    public final MeetupAction route;

    public ScreenHostContent(AccountRepository accountRepository, MeetupAction meetupAction) {
        this.variant = 0;
        this.accountRepository = accountRepository;
        this.route = meetupAction;
    }

    public ScreenHostContent(AccountRepository accountRepository, MeetupAction meetupAction, int i) {
        this.variant = 1;
        this.accountRepository = accountRepository;
        this.route = meetupAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        MeetupAction meetupAction = this.route;
        AccountRepository accountRepository = this.accountRepository;
        S.p_2 composer = (S.p_2) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                int intValue = num;
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    // Variant 0 checks the change bits before showing the destination.
                    MainScreens.showDestination(accountRepository, meetupAction, composer, 0);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            default:
                // Variant 1 skips that check and always renders. getClass() throws on a null num
                // before anything is drawn.
                num.getClass();
                // The value passed to showDestination comes from S.b_2.w(1), not from num.
                int changed = S.b_2.w(1);
                MainScreens.showDestination(accountRepository, meetupAction, composer, changed);
                return Unit.INSTANCE;
        }
    }
}
