/*
 * Redraws a row of chips from a stored list. Every variant takes the first invoke argument as the
 * composer and calls MeetupScreensKt.showChipRow with the same items and S.b_2.w(1).
 */
package app.meetup.ui;

import java.util.ArrayList;

public final class ListComposable implements B4.n_2 {

    public final int variant;
    public final ArrayList items;

    @Override
    public final Object invoke(Object ASCell, Object Diger) {
        S.p_2 composer = (S.p_2) ASCell;
        // Both branches are identical, so the variant never changes what is drawn.
        switch (this.variant) {
            case 0: {
                int i = S.b_2.w(1);
                MeetupScreensKt.showChipRow(this.items, composer, i);
                break;
            }
            default: {
                int i = S.b_2.w(1);
                MeetupScreensKt.showChipRow(this.items, composer, i);
                break;
            }
        }
        return m4.z_2.a;
    }

    /**
     * changed is not stored, and the third argument becomes the variant.
     */
    public ListComposable(ArrayList items, int changed, int ASCell) {
        this.variant = ASCell;
        this.items = items;
    }
}
