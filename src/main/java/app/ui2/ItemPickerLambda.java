/*
 * Composable body with two modes chosen by constructor. Kind 0 redraws sectionBox for a painter
 * and passes index, with bit 0 set, as its changed flags. Kind 1 draws one icon from a list at the
 * stored index, tinted from the theme colors, so index means flags in one mode and a list position
 * in the other.
 */
package app.ui2;

import java.util.List;

public final class ItemPickerLambda implements functions.SuspendFunction2 {
    public final int kind;
    public final Object source;
    public final int index;

    public ItemPickerLambda(int index, List source) {
        kind = 1;
        this.source = source;
        this.index = index;
    }

    public ItemPickerLambda(composable.Painter source, int index) {
        kind = 0;
        this.source = source;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0: {
        // Kind 0 ignores the restart-flags argument; for index 2, updateChangedFlags receives 3.
        app.ui2.AppComponents.sectionBox((composable.Painter) source, (runtime.Composer) o, runtime.ComposeUpdater.updateChangedFlags(index | 1));
                return core.Unit.INSTANCE;
            }
            default: {
        List tabs = (List) source;
        runtime.Composer composer = (runtime.Composer) o;
        int intValue = (Integer) o1;
        // Flags 2 give shouldExecute 0 and false; when it returns false the icon is not drawn and
        // the composer skips to the group end.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            int index = this.index;
            // get throws IndexOutOfBoundsException when index is outside the list, and the element
            // must be a ResultStore or the cast throws.
            graphics.ResultStore tabItem = (graphics.ResultStore) tabs.get(index);
            long color;
            // the first two items use the primary color
            if (index < 2) {
                // The two branches use distinct group keys so the primary and secondary color
                // reads are tracked as separate groups, and end(false) closes either.
                composer.startReplaceGroup(-257399565);
                color = ((app.theme.MeetupColors) composer.consume(app.theme.AppTheme.colorsLocal)).primary;
            } else {
                composer.startReplaceGroup(-257398854);
                color = ((app.theme.MeetupColors) composer.consume(app.theme.AppTheme.colorsLocal)).secondary;
            }
            composer.end(false);
            material.IconButtons.icon(tabItem, null, null, color, composer, 48, 4);
        } else {
            composer.skipToGroupEnd();
        }
                return core.Unit.INSTANCE;
            }
        }
    }
}
