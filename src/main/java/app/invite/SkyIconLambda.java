/*
 * Compose restart callback with two forms chosen by the constructor. Variant 0 redraws
 * InviteScreensKt.showIcon for a ResultStore and color. Variant 1 redraws SkyDrawing.drawStarField
 * for a color and Modifier. Both unbox the incoming Integer without using it and pass flags from
 * updateChangedFlags(1).
 */
package app.invite;

import app.compose.ComposeUpdater;
import app.compose.Composer;
import app.functions.BiCallback;
import app.lang.Unit;
import app.store.ResultStore;
import app.ui.Modifier;
import app.ui2.SkyDrawing;

public final class SkyIconLambda implements BiCallback {
    public final int variant;
    public final long color;
    /**
     * Holds a ResultStore in variant 0 and a Modifier in variant 1; the cast in invoke relies on
     * that pairing.
     */
    public final Object target;

    /**
     * The trailing int is ignored in both constructors; only the constructor chosen sets the
     * variant.
     */
    public SkyIconLambda(ResultStore store, long color, int i) {
        variant = 0;
        this.target = store;
        this.color = color;
    }

    public SkyIconLambda(long color, Modifier target, int i) {
        variant = 1;
        this.color = color;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                ResultStore store = (ResultStore) target;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int $changed = ComposeUpdater.updateChangedFlags(1);
                InviteScreensKt.showIcon(store, color, composer, $changed);
                break;
            default:
                Modifier modifier = (Modifier) target;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int $changed2 = ComposeUpdater.updateChangedFlags(1);
                SkyDrawing.drawStarField(color, modifier, composer2, $changed2);
                break;
        }
        return Unit.INSTANCE;
    }
}
