/*
 * Composable body with two modes. Kind 0, from the ComposableFunction3 constructor, puts a 16-unit
 * indicator in the scheme's accent color and an 8-unit spacer before its content when visible is
 * true, then calls the content with ModifierDefaults.INSTANCE. Kind 1 hands the SlotContent and
 * visible flag to SlotRenderer.render.
 */
package app.ui2;

import app.layout.Spacer;
import app.support.SlotContent;

public final class VisibilityLambda implements functions.SuspendFunction2 {
    public final int kind;
    public final boolean visible;
    public final Object content;

    public VisibilityLambda(boolean visible, functions.ComposableFunction3 content) {
        kind = 0;
        this.visible = visible;
        this.content = content;
    }

    public VisibilityLambda(SlotContent content, boolean visible, int flags) {
        kind = 1;
        this.content = content;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0: {
                functions.ComposableFunction3 content = (functions.ComposableFunction3) this.content;
                runtime.Composer composer = (runtime.Composer) o;
                int intValue = (Integer) o1;
                // Kind 0 uses the restart flags: flags 2 give shouldExecute 0 and false, and a
                // false result skips to the group end without drawing.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    if (visible) {
                        // Separate group keys keep the indicator-and-spacer layout apart from the
                        // empty one, and end(false) closes whichever group was opened.
                        composer.startReplaceGroup(2092431305);
                        JoinCircleUseCase.indicator(((material.ColorScheme) composer.consume(material.LocalColorScheme.local)).accent, 16, composer, 48, 0);
                        Spacer.add(composer, androidx.compose.foundation.layout.c_2.k(8));
                    } else {
                        composer.startReplaceGroup(2086435378);
                    }
                    composer.end(false);
                    // The content always receives changed flags 0, whatever flags this body was
                    // called with.
                    content.invoke(app.layout.ModifierDefaults.INSTANCE, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return core.Unit.INSTANCE;
            }
            default: {
                SlotContent content = (SlotContent) this.content;
                runtime.Composer composer = (runtime.Composer) o;
                // Kind 1 does not read the restart flags and always sends updateChangedFlags(1).
                render.SlotRenderer.render(content, visible, composer, runtime.ComposeUpdater.updateChangedFlags(1));
                return core.Unit.INSTANCE;
            }
        }
    }
}
