/*
 * Composable content that draws a 14-unit indicator in the stored color and a 6-unit spacer when
 * selected. It then renders the stored painter content inside a TextBlock styled from the current
 * Colors. invoke reads the composer and an Integer of restart flags from its two arguments.
 */
package app.ui2;

import app.invite.PainterContent;
import app.layout.Spacer;
import material.Colors;
import material.LocalColors;
import material.TextBlock;

public final class ColoredContentLambda implements functions.SuspendFunction2 {
    public final boolean selected;
    public final long color;
    public final composable.Painter content;

    public ColoredContentLambda(boolean selected, long color, composable.Painter content) {
        this.selected = selected;
        this.color = color;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        runtime.Composer composer = (runtime.Composer) o;
        int intValue = (Integer) o1;
        // Bit 0 goes to shouldExecute together with whether bits 0–1 differ from 2: flags 2 give 0
        // and false, flags 3 give 1 and true; otherwise the body is skipped.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            if (selected) {
                // Each branch opens a replace group with its own key, so the indicator layout and
                // the empty one stay apart, and the single end(false) closes whichever was opened.
                composer.startReplaceGroup(613675825);
                JoinCircleUseCase.indicator(color, 14, composer, 48, 0);
                Spacer.add(composer, androidx.compose.foundation.layout.c_2.k(6));
            } else {
                composer.startReplaceGroup(606439960);
            }
            composer.end(false);
            TextBlock.provide(((Colors) composer.consume(LocalColors.local)).style, composable.ComposableLambda.remember(-1402934087, new PainterContent(content, 2), composer), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        return core.Unit.INSTANCE;
    }
}
