/*
 * Draws intro content in one of two forms chosen by the int given at construction. Form 0 wraps a
 * second IntroContent with form 1, built from the same route, repository and tab state, and passes
 * it to S.b_2.a with a spec derived from UiComponents.defaultSpec. Form 1 either shows the tab
 * view with the value read from selectedTab or shows the route through
 * MainScreens.showDestination. Both forms first test the incoming integer with composer.N, and
 * call composer.Q instead when that test fails.
 */
package app.screens;

import S.e0_2;

import app.meetup2.AccountRepository;
import app.ui2.UiComponents;
import kotlin.Unit;

public final class IntroContent implements B4.n_2 {
    public final int variant;
    public final MeetupAction route;
    public final AccountRepository accountRepository;
    public final e0_2 selectedTab;

    public IntroContent(MeetupAction meetupAction, AccountRepository accountRepository, e0_2 mutableIntState, int i) {
        this.variant = i;
        this.route = meetupAction;
        this.accountRepository = accountRepository;
        this.selectedTab = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        S.p_2 composer = (S.p_2) obj;
        int intValue = (Integer) obj2;
        // Only 0 picks the first branch; every other value, not just 1, takes the default path.
        switch (i) {
            case 0:
                // Worked bits: an incoming 2 gives N the values 0 and false, while 3 gives 1 and
                // true; when N yields false, Q runs and this call draws nothing.
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    // A new form-1 instance is allocated on each pass through this branch, and it
                    // shares this instance's route, repository and selectedTab.
                    S.b_2.a(UiComponents.defaultSpec.a(new b1.f_2(100)), a0.h_2.d(1816574264, new IntroContent(this.route, this.accountRepository, this.selectedTab, 1), composer), composer, 56);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            default:
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    MeetupAction meetupAction = this.route;
                    AccountRepository accountRepository = this.accountRepository;
                    e0_2 mutableIntState = this.selectedTab;
                    // Without a destination the tab overview is shown.
                    if (meetupAction == null) {
                        // Each branch passes its own integer to W before drawing, and q(false)
                        // follows whichever branch ran.
                        composer.W(1971147143);
                        MainScreens.showTabs(accountRepository, mutableIntState.h(), composer, 0);
                    } else {
                        composer.W(1971147824);
                        MainScreens.showDestination(accountRepository, meetupAction, composer, 0);
                    }
                    composer.q(false);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
        }
    }
}
