/*
 * Replays a gradientBackground call with the value, shape modifier and elevation captured at
 * construction, using the composer given to invoke. flags gets bit 0 set before
 * updateChangedFlags, so 0 becomes 1 and 6 becomes 7.
 */
package app.ui2;

public final class ShapedContentLambda implements functions.SuspendFunction2 {
    public final long value;
    public final ui.Modifier shape;
    public final float elevation;
    public final int flags;

    public ShapedContentLambda(long value, ui.Modifier shape, float elevation, int flags) {
        this.value = value;
        this.shape = shape;
        this.elevation = elevation;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        app.ui2.AppComponents.gradientBackground(value, shape, elevation, (runtime.Composer) o, runtime.ComposeUpdater.updateChangedFlags(flags | 1));
        return core.Unit.INSTANCE;
    }
}
