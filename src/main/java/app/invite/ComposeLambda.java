/*
 * Compose content callback whose variant selects one of four renderings, each controlled by a
 * single boolean. Variants 0 and 2 show a German text label whose wording depends on the flag.
 * Variant 1 draws AppComponents.scrimOverlay with the flag. Any other variant shows an icon button
 * with a close icon when the flag is true and a check icon otherwise.
 */
package app.invite;

import app.compose.ComposeUpdater;
import app.compose.Composer;
import app.functions.BiCallback;
import app.lang.Unit;
import app.material.IconButtons;
import app.material.TextBlock;
import app.support2.CheckIcons;
import app.support2.CloseIcons;
import app.ui2.AppComponents;

public final class ComposeLambda implements BiCallback {
    public final int variant;
    public final boolean flag;

    /**
     * This constructor always selects variant 1 and discards i. The other constructor takes the
     * variant explicitly and ignores its byte.
     */
    public ComposeLambda(int i, boolean z) {
        this.variant = 1;
        this.flag = z;
    }

    public ComposeLambda(boolean z, int i, byte b) {
        this.variant = i;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // shouldCompose receives the low bit of changed and whether its two low bits
                // differ from 2; e.g. changed 2 passes (0, false). When it says no, the group is
                // skipped.
                if (composer.shouldCompose(changed & 1, (changed & 3) != 2)) {
                    // The label switches between no longer allowing invites and allowing invites.
                    TextBlock.show(this.flag ? "Einladen nicht mehr erlauben" : "Einladen erlauben", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Unlike the other branches, this one never skips and always calls scrimOverlay
                // with fixed changed flags.
                int $changed = ComposeUpdater.updateChangedFlags(1);
                AppComponents.scrimOverlay(this.flag, composer2, $changed);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int changed3 = (Integer) obj2;
                if (composer3.shouldCompose(changed3 & 1, (changed3 & 3) != 2)) {
                    // The label switches between withdrawing a refusal and declining.
                    TextBlock.show(this.flag ? "Absage zur\u00fccknehmen" : "Kann nicht", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                int changed4 = (Integer) obj2;
                if (composer4.shouldCompose(changed4 & 1, (changed4 & 3) != 2)) {
                    // Close icon when flag is true, check icon otherwise.
                    IconButtons.show(this.flag ? CloseIcons.get() : CheckIcons.get(), null, null, 0L, composer4, 48, 12);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
