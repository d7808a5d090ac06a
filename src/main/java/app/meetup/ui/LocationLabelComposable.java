/*
 * Draws the label of one location field, numbered from one and marked as required or optional
 * according to its position.
 */
package app.meetup.ui;

import O.f2_2;

public final class LocationLabelComposable implements B4.n_2 {
    /**
     * Zero-based position of the field within the list of locations.
     */
    public final int size;

    public LocationLabelComposable(int size) {
        this.size = size;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        S.p_2 composer = (S.p_2) p1;
        int changed = (Integer) p2;
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            // number is size + 1 in both branches, and only the suffix depends on size. 0 and 1,
            // and any negative value, get " *"; 2 and above get " (optional)".
            int size = this.size;
            int number;
            String suffix;
            // the first two locations are required, any further ones optional
            if (size < 2) {
                number = size + 1;
                suffix = " *";
            } else {
                number = size + 1;
                suffix = " (optional)";
            }
            f2_2.b(B1.a_2.g(number, "Ort ", suffix), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            composer.Q();
        }
        return m4.z_2.a;
    }

}
