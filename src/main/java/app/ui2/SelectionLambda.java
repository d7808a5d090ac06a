package app.ui2;

/**
 * Kind 0 calls selectableItem and kind 1 calls pressableChip. Value and icon are stored as Object
 * and cast per kind.
 */
public final class SelectionLambda implements functions.SuspendFunction2 {
    public final int kind;
    public final functions.Action content;
    public final ui.Modifier shape;
    public final boolean enabled;
    public final Object value;
    public final boolean checked;
    public final Object icon;
    public final int flags;
    public final int index;

    /**
     * Value must be a MutableState and icon a ComposableFunction3 for kind 0. The String and
     * ResultStore constructor is kind 1.
     */
    public SelectionLambda(functions.Action content, ui.Modifier shape, boolean enabled, app.layout.MutableState value, boolean checked, functions.ComposableFunction3 icon, int flags, int index) {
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

    public SelectionLambda(String value, functions.Action content, ui.Modifier shape, boolean enabled, graphics.ResultStore icon, boolean checked, int flags, int index) {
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
                app.ui2.UiComponents.selectableItem(content, shape, enabled, (app.layout.MutableState) value, checked, (functions.ComposableFunction3) icon, (runtime.Composer) o, runtime.ComposeUpdater.updateChangedFlags(flags | 1), index);
                break;
            }
            default: {
                app.ui2.AppComponents.pressableChip((String) value, content, shape, enabled, (graphics.ResultStore) icon, checked, (runtime.Composer) o, runtime.ComposeUpdater.updateChangedFlags(flags | 1), index);
                break;
            }
        }
        return core.Unit.INSTANCE;
    }
}
