package app.ui2;

/**
 * Holds every argument of checkableRow so the call can be repeated with the composer given to
 * invoke. Index goes through updateChangedFlags with bit 1 set, and flags is passed unchanged.
 */
public final class ChipLambda implements functions.SuspendFunction2 {
    public final String label;
    public final functions.Action content;
    public final ui.Modifier shape;
    public final boolean enabled;
    public final boolean checked;
    public final graphics.ResultStore icon;
    public final boolean selected;
    public final int index;
    public final int flags;

    public ChipLambda(String label, functions.Action content, ui.Modifier shape, boolean enabled, boolean checked, graphics.ResultStore icon, boolean selected, int index, int flags) {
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
        app.ui2.AppComponents.checkableRow(label, content, shape, enabled, checked, icon, selected, (runtime.Composer) o, runtime.ComposeUpdater.updateChangedFlags(index | 1), flags);
        return core.Unit.INSTANCE;
    }
}
