/*
 * Keeps the seven values needed to draw one poll-option row, so the row can be drawn again later.
 * invoke takes its first argument as the composer and passes the stored values unchanged to
 * MeetupScreensKt.showPollOptionRow.
 */
package app.meetup.ui;

import app.meetup2.LocationPoll;
import app.meetup2.LocationPollOption;

public final class ContentComposable implements B4.n_2 {
    public final LocationPoll navigator;
    public final LocationPollOption meetup;
    public final boolean selected;
    public final boolean enabled;
    public final boolean expanded;
    public final B4.a_2 content;
    /**
     * Flag word given at construction. It only feeds the last argument of showPollOptionRow, after
     * bit 0 is forced on.
     */
    public final int changed;

    public ContentComposable(LocationPoll navigator, LocationPollOption meetup, boolean selected, boolean enabled,
            boolean expanded, B4.a_2 content, int changed) {
        this.navigator = navigator;
        this.meetup = meetup;
        this.selected = selected;
        this.enabled = enabled;
        this.expanded = expanded;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Or-ing with 1 sets bit 0 before S.b_2.w, so a stored changed of 4 is passed as w(5). The
        // second invoke argument is not read.
        final int i = S.b_2.w(this.changed | 1);
        MeetupScreensKt.showPollOptionRow(this.navigator, this.meetup, this.selected, this.enabled, this.expanded, this.content, (S.p_2)p1, i);
        return m4.z_2.a;
    }

}
