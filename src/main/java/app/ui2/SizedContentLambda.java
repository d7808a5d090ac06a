/*
 * Replays one of two sized composables: the painter constructor sets kind 0 and draws sizedIcon,
 * and the modifier constructor sets kind 1 and draws animatedProgressBar with the stored size. The
 * changed values sent are fixed, 49 for the icon and 1 for the progress bar, each passed through
 * updateChangedFlags.
 */
package app.ui2;

public final class SizedContentLambda implements functions.SuspendFunction2 {
    public final int kind;
    public final float size;
    public final Object content;

    public SizedContentLambda(float size, composable.Painter content, int flags) {
        kind = 0;
        this.size = size;
        this.content = content;
    }

    public SizedContentLambda(ui.Modifier content, float size, int flags) {
        kind = 1;
        this.content = content;
        this.size = size;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0: {
                app.ui2.UiComponents.sizedIcon(size, (composable.Painter) content, (runtime.Composer) o, runtime.ComposeUpdater.updateChangedFlags(49));
                break;
            }
            // Any kind other than 0 takes this branch, and content must then be a Modifier or the
            // cast throws.
            default: {
                app.ui2.AppComponents.animatedProgressBar((ui.Modifier) content, size, (runtime.Composer) o, runtime.ComposeUpdater.updateChangedFlags(1));
                break;
            }
        }
        return core.Unit.INSTANCE;
    }
}
