/*
 * Wraps a fixed set of values into a two-argument callback that renders
 * MeetupDetailsKt.UpdatesSection. Every field is set once in the constructor and passed through
 * unchanged on each call, so every redraw uses the same meetup, flags and handlers.
 */
package app.meetup.ui;

import app.meetup2.AccountRepository;
import com.lansania.einglas.data.Meetup;

public final class MeetupContentLambda implements kotlin.jvm.functions.Function2 {
    public final AccountRepository meetupsState;
    public final Meetup meetup;
    public final boolean isEditing;
    public final boolean isEnabled;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final androidx.compose.ui.focus.FocusRequester onConfirm;

    public MeetupContentLambda(AccountRepository meetupsState, Meetup meetup, boolean isEditing, boolean isEnabled, kotlin.jvm.functions.Function0 onDismiss, androidx.compose.ui.focus.FocusRequester onConfirm, int flags) {
        this.meetupsState = meetupsState; this.meetup = meetup; this.isEditing = isEditing; this.isEnabled = isEnabled; this.onDismiss = onDismiss; this.onConfirm = onConfirm; }

    @Override public Object invoke(Object composerObj, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changed).getClass();
        // The flag value is a constant run through updateChangedFlags. It is not derived from changed, which
        // must be a non-null Integer or the cast above throws.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(0x30001);
        MeetupDetailsKtKt.UpdatesSection(meetupsState, meetup, isEditing, isEnabled, onDismiss, onConfirm, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
