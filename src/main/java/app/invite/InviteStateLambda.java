/*
 * Compose restart callback for InviteScreensKtKt.showInviteState. It carries the invite preview,
 * text, busy flag and message, plus the accept, result and decline callbacks captured at
 * construction. invoke unboxes the incoming Integer without using it and passes changed flags from
 * updateChangedFlags(1).
 */
package app.invite;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.meetup2.InvitePreview;

public final class InviteStateLambda implements Function2<Object, Object, Object> {
    public final InvitePreview preview;
    public final String text;
    public final boolean busy;
    public final String message;
    public final Function0<Unit> onAccept;
    public final Function1<String, Unit> onResult;
    public final Function0<Unit> onDecline;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        InviteScreensKtKt.showInviteState(this.preview, this.text, this.busy, this.message, this.onAccept, this.onResult, this.onDecline, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    /**
     * The trailing int parameter is not stored.
     */
    public InviteStateLambda(InvitePreview invitePreview, String str, boolean z, String str2, Function0<Unit> action, Function1<String, Unit> resultCallback, Function0<Unit> action2, int i) {
        this.preview = invitePreview;
        this.text = str;
        this.busy = z;
        this.message = str2;
        this.onAccept = action;
        this.onResult = resultCallback;
        this.onDecline = action2;
    }
}
