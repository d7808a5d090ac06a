/*
 * Renders MeetupScreensKt.showChunkedRows with the captured list, count, weight and shape on every
 * call, using the fixed flag value from S.b_2.w(0xC01).
 */
package app.meetup.ui;

public final class ListContentLambda implements B4.n_2 {
    public final java.util.List items;
    public final int count;
    public final float weight;
    public final a0.c_2 shape;

    public ListContentLambda(java.util.List items, int count, float weight, a0.c_2 shape, int unused) {
        this.items = items; this.count = count; this.weight = weight; this.shape = shape; }

    @Override public Object invoke(Object composerObj, Object changed) {
        S.p_2 composer = (S.p_2) composerObj;
        ((Integer) changed).getClass();
        // changed must be a non-null Integer or the cast above throws.
        int flags = S.b_2.w(0xC01);
        MeetupScreensKt.showChunkedRows(items, count, weight, shape, composer, flags);
        return m4.z_2.a;
    }
}
