package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilitySpan extends ClickableSpan {

    public final int actionId;
    public final AccessibilityNodeInfoCompat host;
    public final int action;

    public AccessibilitySpan(int actionId, AccessibilityNodeInfoCompat host, int action) {
        this.actionId = actionId;
        this.host = host;
        this.action = action;
    }

    /**
     * Performs the stored action on host, passing actionId under
     * ACCESSIBILITY_CLICKABLE_SPAN_ID so the receiver can tell which span was clicked.
     */
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.actionId);
        int i = this.action;
        host.performAction(i, bundle);
    }
}
