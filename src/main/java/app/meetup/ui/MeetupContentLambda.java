/*
 * Wraps a fixed set of values into a two-argument callback that renders
 * MeetupDetailsKt.UpdatesSection. Every field is set once in the constructor and passed through
 * unchanged on each call, so every redraw uses the same meetup, flags and handlers.
 */
package app.meetup.ui;

import app.meetup2.AccountRepository;
import com.lansania.einglas.data.Meetup;

public final class MeetupContentLambda implements B4.n_2 {
    public final AccountRepository meetupsState;
    public final Meetup meetup;
    public final boolean isEditing;
    public final boolean isEnabled;
    public final B4.a_2 onDismiss;
    public final j0.m_2 onConfirm;

    public MeetupContentLambda(AccountRepository meetupsState, Meetup meetup, boolean isEditing, boolean isEnabled, B4.a_2 onDismiss, j0.m_2 onConfirm, int flags) {
        this.meetupsState = meetupsState; this.meetup = meetup; this.isEditing = isEditing; this.isEnabled = isEnabled; this.onDismiss = onDismiss; this.onConfirm = onConfirm; }

    @Override public Object invoke(Object composerObj, Object changed) {
        S.p_2 composer = (S.p_2) composerObj;
        ((Integer) changed).getClass();
        // The flag value is a constant run through S.b_2.w. It is not derived from changed, which
        // must be a non-null Integer or the cast above throws.
        int flags = S.b_2.w(0x30001);
        MeetupDetailsKt.UpdatesSection(meetupsState, meetup, isEditing, isEnabled, onDismiss, onConfirm, composer, flags);
        return m4.z_2.a;
    }
}
