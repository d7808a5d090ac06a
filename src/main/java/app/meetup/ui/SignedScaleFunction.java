package app.meetup.ui;

/**
 * Multiplies an Integer by a fixed factor, negating it first unless mode is 0. For example, factor
 * 3 with mode 1 and input 4 gives -12.
 */
public final class SignedScaleFunction implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final int factor;
    public SignedScaleFunction(int factor, int mode) { this.mode = mode; this.factor = factor; }

    @Override public Object invoke(Object value) {
        switch (mode) {
            case 0: return ((Integer) value).intValue() * factor;
            default: return (-((Integer) value).intValue()) * factor;
        }
    }
}
