package app.meetup.ui;

public final class ScrollDirectionTracker {
    public boolean scrollingUp;
    public int lastOffset;

    // Near the top (24 * density) the flag is always cleared; elsewhere the offset
    // must move more than 6 * density before the direction changes.
    public final void update(float density, int targetOffset) {
        // With density 2.0, slop is 12 and the top zone ends at 48. From lastOffset 100, an offset
        // of 110 changes nothing and 113 sets scrollingUp.
        int slop = (int)(density * 6.0f);
        if (targetOffset <= (int)(24.0f * density)) {
            this.scrollingUp = false;
            this.lastOffset = targetOffset;
            return;
        }
        int previous = this.lastOffset;
        if (targetOffset > previous + slop) {
            this.scrollingUp = true;
            this.lastOffset = targetOffset;
            return;
        }
        if (targetOffset < previous - slop) {
            this.scrollingUp = false;
            this.lastOffset = targetOffset;
        }
    }

}
