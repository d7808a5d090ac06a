/*
 * Wraps an Android accessibility action id together with a platform
 * AccessibilityNodeInfo.AccessibilityAction object, and predefines standard actions in a static
 * block. The four-argument constructor either keeps a framework action it is given or builds one
 * from the id and label, so every instance ends up with a non-null actionObject. equals and
 * hashCode defer to that object. toString borrows the symbolic name that androidx's own compat
 * class prints for the same id, and falls back to the action's label when that name is unknown.
 */
package accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityActionCompat {
    public static final AccessibilityActionCompat ACTION_ACCESSIBILITY_FOCUS;
    public static final AccessibilityActionCompat ACTION_CLEAR_ACCESSIBILITY_FOCUS;
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    public static final AccessibilityActionCompat ACTION_SCROLL_LEFT;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
    public static final AccessibilityActionCompat ACTION_SCROLL_RIGHT;
    /**
     * The integer id that identifies the action; toString looks names up by it, and it is kept
     * even though equality ignores it.
     */
    public final int actionId;
    /**
     * Platform AccessibilityAction backing this wrapper; the constructor sets it on both branches,
     * so it is never null.
     */
    public final Object actionObject;

    static {
        // The first twenty-two entries use power-of-two ids, from 1 up to 2097152, so each sets a
        // single bit. None passes a framework object, so the constructor builds a platform
        // AccessibilityAction from each id with a null label.
        new AccessibilityActionCompat(null, 1, null, null);
        new AccessibilityActionCompat(null, 2, null, null);
        new AccessibilityActionCompat(null, 4, null, null);
        new AccessibilityActionCompat(null, 8, null, null);
        new AccessibilityActionCompat(null, 16, null, null);
        new AccessibilityActionCompat(null, 32, null, null);
        ACTION_ACCESSIBILITY_FOCUS = new AccessibilityActionCompat(null, 64, null, null);
        ACTION_CLEAR_ACCESSIBILITY_FOCUS = new AccessibilityActionCompat(null, 128, null, null);
        new AccessibilityActionCompat(null, 256, null, ScrollActionType.class);
        new AccessibilityActionCompat(null, 512, null, ScrollActionType.class);
        new AccessibilityActionCompat(null, 1024, null, PageActionType.class);
        new AccessibilityActionCompat(null, 2048, null, PageActionType.class);
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(null, 4096, null, null);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(null, 8192, null, null);
        new AccessibilityActionCompat(null, 16384, null, null);
        new AccessibilityActionCompat(null, 32768, null, null);
        new AccessibilityActionCompat(null, 65536, null, null);
        new AccessibilityActionCompat(null, 131072, null, FocusActionType.class);
        new AccessibilityActionCompat(null, 262144, null, null);
        new AccessibilityActionCompat(null, 524288, null, null);
        new AccessibilityActionCompat(null, 1048576, null, null);
        new AccessibilityActionCompat(null, 2097152, null, ChangeActionType.class);
        // SDK level read once for the ternaries below. Below a threshold the framework constant is
        // replaced by null, and the constructor builds an equivalent action from the android.R.id
        // value instead. For example, on API 28 the page-up entry (which needs 29) gets new
        // AccessibilityAction(accessibilityActionPageUp, null), while the tooltip entries (which
        // need 28) reuse the framework objects.
        int i = Build.VERSION.SDK_INT;
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, null, ShowActionType.class);
        // The scroll-direction constants wrap the framework's own action objects, so equals on
        // actionObject holds against the very object the platform hands out.
        ACTION_SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null, null);
        ACTION_SCROLL_LEFT = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null, null);
        ACTION_SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null, null);
        ACTION_SCROLL_RIGHT = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null, null);
        new AccessibilityActionCompat(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, null, null);
        new AccessibilityActionCompat(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, null, null);
        new AccessibilityActionCompat(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, null, null);
        new AccessibilityActionCompat(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, null, ProgressActionType.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW, android.R.id.accessibilityActionMoveWindow, null, MoveActionType.class);
        new AccessibilityActionCompat(i >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, null, null);
        new AccessibilityActionCompat(i >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, null, null);
        new AccessibilityActionCompat(i >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, null, null);
        new AccessibilityActionCompat(i >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, null, null);
        new AccessibilityActionCompat(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, null, null);
        new AccessibilityActionCompat(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, null, null);
        new AccessibilityActionCompat(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, null, null);
        new AccessibilityActionCompat(i >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, null, null);
        new AccessibilityActionCompat(i >= 34 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION : null, android.R.id.accessibilityActionScrollInDirection, null, null);
    }

    /**
     * Builds a custom action carrying a label. No framework object is passed, so a new
     * AccessibilityAction(id, label) is created.
     */
    public AccessibilityActionCompat(String str, int i) {
        this(null, i, str, null);
    }

    /**
     * obj is either a framework action to reuse or null. charSequence is the label, and it only
     * matters when a new AccessibilityAction is built from i.
     */
    public AccessibilityActionCompat(Object obj, int i, CharSequence charSequence, Class cls) {
        this.actionId = i;
        if (obj == null) {
            this.actionObject = new AccessibilityNodeInfo.AccessibilityAction(i, charSequence);
        } else {
            this.actionObject = obj;
        }
    }

    /**
     * Compares only actionObject, so two wrappers with different actionId values but equal action
     * objects are equal. The null branch treats two null objects as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object own = this.actionObject;
        Object other = ((AccessibilityActionCompat) obj).actionObject;
        if (own == null) {
            if (other != null) {
                return false;
            }
        } else if (!own.equals(other)) {
            return false;
        }
        return true;
    }

    /**
     * Consistent with equals because both use actionObject alone; a null object hashes to 0.
     */
    @Override
    public final int hashCode() {
        Object obj = this.actionObject;
        return obj != null ? obj.hashCode() : 0;
    }

    @Override
    public final String toString() {
        // sb must hold only the prefix when substring runs. Its 27 characters are cut from the
        // androidx string, leaving just the symbolic name, or ACTION_UNKNOWN for an id the library
        // does not name.
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        // androidx.core's public AccessibilityActionCompat prints the same prefix, then the id's symbolic name
        String name = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(this.actionId, null).toString().substring(sb.length());
        // For unnamed ids the label is used instead, so a custom action labelled "Archive" prints
        // "AccessibilityActionCompat: Archive". The cast requires actionObject to be a platform
        // AccessibilityAction. A null label keeps ACTION_UNKNOWN.
        if (name.equals("ACTION_UNKNOWN")) {
            Object obj = this.actionObject;
            if (((AccessibilityNodeInfo.AccessibilityAction) obj).getLabel() != null) {
                name = ((AccessibilityNodeInfo.AccessibilityAction) obj).getLabel().toString();
            }
        }
        return sb.append(name).toString();
    }
}
