package app.ui2;

/**
 * Holds every argument of secondaryButton so the call can be repeated with the composer given to
 * invoke. Index goes through updateChangedFlags with bit 1 set, and flags is passed unchanged.
 */
public final class ChipLambda implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> content;
    public final androidx.compose.ui.Modifier shape;
    public final boolean enabled;
    public final boolean checked;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final boolean selected;
    public final int index;
    public final int flags;

    public ChipLambda(String label, kotlin.jvm.functions.Function0<kotlin.Unit> content, androidx.compose.ui.Modifier shape, boolean enabled, boolean checked, androidx.compose.ui.graphics.vector.ImageVector icon, boolean selected, int index, int flags) {
        this.label = label;
        this.content = content;
        this.shape = shape;
        this.enabled = enabled;
        this.checked = checked;
        this.icon = icon;
        this.selected = selected;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        app.ui2.AppComponentsKt.secondaryButton(label, content, shape, enabled, checked, icon, selected, (androidx.compose.runtime.Composer) o, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(index | 1), flags);
        return kotlin.Unit.INSTANCE;
    }
}
