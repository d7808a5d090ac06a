package app.invite;

import app.compose.ComposeUpdater;
import app.compose.Composer;
import app.functions.Action;
import app.functions.BiCallback;
import app.functions.ResultCallback;
import app.lang.Unit;
import app.meetup2.InvitePreview;

public final class InviteStateLambda implements BiCallback {
    public final InvitePreview preview;
    public final String text;
    public final boolean busy;
    public final String message;
    public final Action onAccept;
    public final ResultCallback onResult;
    public final Action onDecline;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Forwards the stored fields unchanged; the incoming changed value is unboxed but not
        // used.
        InviteScreensKt.showInviteState(this.preview, this.text, this.busy, this.message, this.onAccept, this.onResult, this.onDecline, composer, ComposeUpdater.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    /**
     * The trailing int is not stored.
     */
    public InviteStateLambda(InvitePreview invitePreview, String str, boolean z, String str2, Action action, ResultCallback resultCallback, Action action2, int i) {
        this.preview = invitePreview;
        this.text = str;
        this.busy = z;
        this.message = str2;
        this.onAccept = action;
        this.onResult = resultCallback;
        this.onDecline = action2;
    }
}
