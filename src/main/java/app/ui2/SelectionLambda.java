/*
 * Lets one class stand for two different button calls by recording every argument plus which call
 * to make. invoke replays that call against the composer it is given and returns Unit. Only the
 * composer argument is read; the restart flags passed to invoke are not forwarded.
 */
package app.ui2;

/**
 * Kind 0 calls ContentButton and kind 1 calls actionButton. Value and icon are stored as Object
 * and cast per kind.
 */
public final class SelectionLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed by the constructor used, so one instance always makes the same call.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final Object value;
    public final boolean loading;
    public final Object icon;
    /**
     * The caller's change bits for the button; invoke adds bit 0 before handing them on, so 4
     * becomes 5.
     */
    public final int changed;
    public final int defaults;

    /**
     * Value must be a PaddingValues and icon a Function3 for kind 0. The String and
     * ImageVector constructor is kind 1.
     */
    public SelectionLambda(kotlin.jvm.functions.Function0<kotlin.Unit> onClick, androidx.compose.ui.Modifier modifier, boolean enabled, androidx.compose.foundation.layout.PaddingValues value, boolean loading, kotlin.jvm.functions.Function3 icon, int changed, int defaults) {
        kind = 0;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.value = value;
        this.loading = loading;
        this.icon = icon;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Both constructors fill every field, so no field is left unset whichever kind is built; here
     * value holds the button text and icon holds an ImageVector.
     */
    public SelectionLambda(String value, kotlin.jvm.functions.Function0<kotlin.Unit> onClick, androidx.compose.ui.Modifier modifier, boolean enabled, androidx.compose.ui.graphics.vector.ImageVector icon, boolean loading, int changed, int defaults) {
        kind = 1;
        this.value = value;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.icon = icon;
        this.loading = loading;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object restartFlags) {
        // Any kind other than 0 reaches actionButton; only the String constructor produces such a
        // kind, setting it to 1.
        switch (kind) {
            case 0: {
                // Changed goes through updateChangedFlags with bit 0 set and defaults is passed last.
                app.ui2.UiComponentsKt.ContentButton(onClick, modifier, enabled, (androidx.compose.foundation.layout.PaddingValues) value, loading, (kotlin.jvm.functions.Function3) icon, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                break;
            }
            default: {
                // The casts succeed only because the kind 1 constructor stored a String and an
                // ImageVector; the flags are treated the same way as in the ContentButton branch.
                app.ui2.AppComponentsKt.actionButton((String) value, onClick, modifier, enabled, (androidx.compose.ui.graphics.vector.ImageVector) icon, loading, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
