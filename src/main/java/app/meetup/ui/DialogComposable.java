/*
 * Draws one of two meetup views from the same four stored values. Variant 0 calls
 * MeetupScreensKt.showMeetupCard and any other variant calls MeetupDetailsKt.showMeetupDetails. In
 * both cases the first invoke argument is the composer.
 */
package app.meetup.ui;

import com.lansania.einglas.data.Meetup;

import app.meetup2.AccountRepository;

public final class DialogComposable implements B4.n_2 {
    public final int variant;
    public final AccountRepository meetupState;
    public final Meetup meetup;
    public final B4.a_2 onConfirm;
    public final B4.k_2 onDismiss;

    /**
     * The changed argument is not stored, and both branches build their flag word from the
     * constant 1 whatever was passed here.
     */
    public DialogComposable(AccountRepository meetupState, Meetup meetup, B4.a_2 onConfirm, B4.k_2 onDismiss, int changed, int variant) {
        this.variant = variant;
        this.meetupState = meetupState;
        this.meetup = meetup;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only 0 selects the card view; any other value, such as 1 or -1, falls through to the
        // details view.
        switch (this.variant) {
            case 0: {
                final int i = S.b_2.w(1);
                MeetupScreensKt.showMeetupCard(this.meetupState, this.meetup, this.onConfirm, this.onDismiss, (S.p_2)p1, i);
                break;
            }
            default: {
                final int i = S.b_2.w(1);
                MeetupDetailsKt.showMeetupDetails(this.meetupState, this.meetup, this.onConfirm, this.onDismiss, (S.p_2)p1, i);
                break;
            }
        }
        return m4.z_2.a;
    }

}
