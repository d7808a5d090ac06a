/*
 * Draws one string from a LabelPair through f2_2.b: the first string when mode is 0 and the second
 * for any other mode. These calls pass 0L where TopBarActionsLambda passes a destructive color,
 * and they use a different last argument.
 */
package app.meetup.ui;

import O.f2_2;

public final class LabelledButtonsLambda implements B4.n_2 {
    public final int mode;
    public final LabelPair labels;

    public LabelledButtonsLambda(LabelPair labels, int mode) {
        this.mode = mode; this.labels = labels; }

    @Override public Object invoke(Object composerObj, Object changed) {
        switch (mode) {
            case 0: {
                S.p_2 composer = (S.p_2) composerObj;
                int flags = (Integer) changed;
                // When composer.N rejects the changed flags, drawing is skipped and composer.Q()
                // is called instead, the same guard the other lambdas use.
                if (composer.N(flags & 1, (flags & 3) != 2)) f2_2.b(labels.first, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                else composer.Q();
                return m4.z_2.a;
            }
            default: {
                S.p_2 composer = (S.p_2) composerObj;
                int flags = (Integer) changed;
                if (composer.N(flags & 1, (flags & 3) != 2)) f2_2.b(labels.second, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                else composer.Q();
                return m4.z_2.a;
            }
        }
    }
}
