/*
 * Redraws one category item. It keeps the category, selection, modifier, height, click handler and
 * flag word, and on invoke hands them to MeetupScreens.INSTANCE.CategoryItem with the given
 * composer.
 */
package app.meetup.ui;

import app.meetup2.MeetupCategory;

public final class RowContentComposable implements kotlin.jvm.functions.Function2 {
    public final MeetupCategory category;
    public final boolean selected;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Passed through unchanged as a float, with no unit conversion here.
     */
    public final float height;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * Flag word from the original call. It is kept as given and adjusted only when invoke runs.
     */
    public final int changed;

    public RowContentComposable(MeetupCategory category, boolean selected, androidx.compose.ui.Modifier modifier, float height, kotlin.jvm.functions.Function0 onClick, int changed) {
        this.category = category;
        this.selected = selected;
        this.modifier = modifier;
        this.height = height;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object restartFlags) {
        // Bit 0 of changed is always set before updateChangedFlags, so changed 6 becomes 7; the other
        // captured arguments go to CategoryItem unchanged.
        MeetupScreens.INSTANCE.CategoryItem(this.category, this.selected, this.modifier, this.height, this.onClick, (androidx.compose.runtime.Composer)composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        // The restart flags argument is not read, and the result is always Unit.
        return kotlin.Unit.INSTANCE;
    }

}
