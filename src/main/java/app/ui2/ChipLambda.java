/*
 * Captures the arguments of one secondaryButton call so that invoke can repeat that call against
 * whichever composer it receives. The fields are fixed at construction, so each invoke redraws the
 * same button. Of invoke's two arguments only the composer is read.
 */
package app.ui2;

/**
 * Holds every argument of secondaryButton so the call can be repeated with the composer given to
 * invoke. Changed goes through updateChangedFlags with bit 0 set, and defaults is passed unchanged.
 */
public final class ChipLambda implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final boolean destructive;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final boolean loading;
    public final int changed;
    public final int defaults;

    public ChipLambda(String text, kotlin.jvm.functions.Function0<kotlin.Unit> onClick, androidx.compose.ui.Modifier modifier, boolean enabled, boolean destructive, androidx.compose.ui.graphics.vector.ImageVector icon, boolean loading, int changed, int defaults) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.destructive = destructive;
        this.icon = icon;
        this.loading = loading;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Returns Unit after the call so the object can serve as a composable body taking a composer
     * and restart flags.
     */
    @Override
    public final Object invoke(Object composer, Object restartFlags) {
        // The composer goes in after the seven button arguments, with the flags and defaults last;
        // for changed 6, updateChangedFlags receives 7.
        app.ui2.AppComponentsKt.secondaryButton(text, onClick, modifier, enabled, destructive, icon, loading, (androidx.compose.runtime.Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return kotlin.Unit.INSTANCE;
    }
}
