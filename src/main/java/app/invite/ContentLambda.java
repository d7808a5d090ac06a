/*
 * Compose callback that shows the captured ContentState through ContentViews.show when the
 * composer reports work to do, and skips the group otherwise. The content is rendered the same way
 * for every variant value.
 */
package app.invite;

import app.compose.Composer;
import app.functions.BiCallback;
import app.lang.Unit;
import app.material.ContentState;
import app.material.ContentStateImpl;
import app.material.ContentViews;

public final class ContentLambda implements BiCallback {
    public final int variant;
    public final ContentState content;

    /**
     * Takes the concrete ContentStateImpl but keeps it only as a ContentState.
     */
    public ContentLambda(ContentStateImpl contentStateImpl, int i) {
        this.variant = i;
        this.content = contentStateImpl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // shouldCompose gets the low bit of changed and whether its two low bits are not
                // 2; e.g. changed 3 passes (1, true).
                if (composer.shouldCompose(changed & 1, (changed & 3) != 2)) {
                    ContentViews.show(this.content, null, null, 0, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                if (composer2.shouldCompose(changed2 & 1, (changed2 & 3) != 2)) {
                    ContentViews.show(this.content, null, null, 0, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
