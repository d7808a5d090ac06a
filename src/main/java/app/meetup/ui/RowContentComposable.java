package app.meetup.ui;

import app.meetup2.MeetupCategory;

public final class RowContentComposable implements B4.n_2 {
    public final MeetupCategory scope;
    public final boolean enabled;
    public final e0.r_2 shape;
    public final float elevation;
    public final B4.a_2 content;
    public final int changed;

    public RowContentComposable(MeetupCategory scope, boolean enabled, e0.r_2 shape, float elevation, B4.a_2 content, int changed) {
        this.scope = scope;
        this.enabled = enabled;
        this.shape = shape;
        this.elevation = elevation;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Bit 0 of changed is always set before S.b_2.w, so changed 6 becomes 7; the other
        // captured arguments go to CategoryItem unchanged.
        final int i2 = S.b_2.w(this.changed | 1);
        MeetupScreens.CategoryItem(this.scope, this.enabled, this.shape, this.elevation, this.content, (S.p_2)p1, i2);
        return m4.z_2.a;
    }

}
