package app.meetup.ui;

import app.meetup2.MeetupCategory;

public final class RowContentComposable implements kotlin.jvm.functions.Function2 {
    public final MeetupCategory scope;
    public final boolean enabled;
    public final androidx.compose.ui.Modifier shape;
    public final float elevation;
    public final kotlin.jvm.functions.Function0 content;
    public final int changed;

    public RowContentComposable(MeetupCategory scope, boolean enabled, androidx.compose.ui.Modifier shape, float elevation, kotlin.jvm.functions.Function0 content, int changed) {
        this.scope = scope;
        this.enabled = enabled;
        this.shape = shape;
        this.elevation = elevation;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Bit 0 of changed is always set before updateChangedFlags, so changed 6 becomes 7; the other
        // captured arguments go to CategoryItem unchanged.
        final int i2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MeetupScreens.INSTANCE.CategoryItem(this.scope, this.enabled, this.shape, this.elevation, this.content, (androidx.compose.runtime.Composer)p1, i2);
        return kotlin.Unit.INSTANCE;
    }

}
