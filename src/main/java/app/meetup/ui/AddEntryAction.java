/*
 * Runs the onAdded callback, then appends a navigation entry built from the meetup's id to the
 * item store. Mode 0 adds a Reschedule entry and any other mode adds an EditMeetup entry.
 */
package app.meetup.ui;

import app.screens.EditMeetup;
import app.screens.ItemStore;
import app.screens.Reschedule;
import com.lansania.einglas.data.Meetup;

public final class AddEntryAction implements B4.a_2 {
    public final int mode;
    public final B4.a_2 onAdded;
    public final ItemStore items;
    public final Meetup meetup;

    public AddEntryAction(B4.a_2 onAdded, ItemStore items, Meetup meetup, int mode) {
        this.mode = mode; this.onAdded = onAdded; this.items = items; this.meetup = meetup; }

    @Override public Object c() {
        switch (mode) {
            case 0:
                // onAdded runs before the entry is appended, so it sees the list without the new
                // entry.
                onAdded.c();
                Reschedule reschedule = new Reschedule(meetup.id);
                items.items.add(reschedule);
                break;
            default:
                onAdded.c();
                EditMeetup edit = new EditMeetup(meetup.id);
                items.items.add(edit);
                break;
        }
        return m4.z_2.a;
    }
}
