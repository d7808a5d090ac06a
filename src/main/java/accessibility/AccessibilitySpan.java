package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import accessibility.d_2;

public final class AccessibilitySpan extends ClickableSpan {

    public final int actionId;
    public final d_2 host;
    public final int action;

    public AccessibilitySpan(int actionId, d_2 host, int action) {
        this.actionId = actionId;
        this.host = host;
        this.action = action;
    }

    /**
     * Performs the stored action via host.a, passing actionId under
     * ACCESSIBILITY_CLICKABLE_SPAN_ID so the receiver can tell which span was clicked.
     */
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.actionId);
        int i = this.action;
        host.a.performAction(i, bundle);
    }
}
