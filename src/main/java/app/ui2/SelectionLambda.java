package app.ui2;

/**
 * Kind 0 calls ContentButton and kind 1 calls actionButton. Value and icon are stored as Object
 * and cast per kind.
 */
public final class SelectionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> content;
    public final androidx.compose.ui.Modifier shape;
    public final boolean enabled;
    public final Object value;
    public final boolean checked;
    public final Object icon;
    public final int flags;
    public final int index;

    /**
     * Value must be a PaddingValues and icon a Function3 for kind 0. The String and
     * ImageVector constructor is kind 1.
     */
    public SelectionLambda(kotlin.jvm.functions.Function0<kotlin.Unit> content, androidx.compose.ui.Modifier shape, boolean enabled, androidx.compose.foundation.layout.PaddingValues value, boolean checked, kotlin.jvm.functions.Function3 icon, int flags, int index) {
        kind = 0;
        this.content = content;
        this.shape = shape;
        this.enabled = enabled;
        this.value = value;
        this.checked = checked;
        this.icon = icon;
        this.flags = flags;
        this.index = index;
    }

    public SelectionLambda(String value, kotlin.jvm.functions.Function0<kotlin.Unit> content, androidx.compose.ui.Modifier shape, boolean enabled, androidx.compose.ui.graphics.vector.ImageVector icon, boolean checked, int flags, int index) {
        kind = 1;
        this.value = value;
        this.content = content;
        this.shape = shape;
        this.enabled = enabled;
        this.icon = icon;
        this.checked = checked;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0: {
                // Flags goes through updateChangedFlags with bit 1 set and index is passed last,
                // the reverse of how ChipLambda uses the same names.
                app.ui2.UiComponentsKt.ContentButton(content, shape, enabled, (androidx.compose.foundation.layout.PaddingValues) value, checked, (kotlin.jvm.functions.Function3) icon, (androidx.compose.runtime.Composer) o, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1), index);
                break;
            }
            default: {
                app.ui2.AppComponentsKt.actionButton((String) value, content, shape, enabled, (androidx.compose.ui.graphics.vector.ImageVector) icon, checked, (androidx.compose.runtime.Composer) o, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1), index);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
