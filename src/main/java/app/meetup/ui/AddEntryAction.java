/*
 * Runs the onAdded callback, then appends a navigation entry built from the meetup's id to the
 * item store. Mode 0 adds a Reschedule entry and any other mode adds an EditMeetup entry.
 */
package app.meetup.ui;

import app.screens.Destination;
import app.screens.ItemStore;
import com.lansania.einglas.data.Meetup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddEntryAction implements Function0 {
    public final int mode;
    public final Function0 onAdded;
    public final ItemStore items;
    public final Meetup meetup;

    public AddEntryAction(Function0 onAdded, ItemStore items, Meetup meetup, int mode) {
        this.mode = mode; this.onAdded = onAdded; this.items = items; this.meetup = meetup; }

    @Override public Object invoke() {
        switch (mode) {
            case 0:
                // onAdded runs before the entry is appended, so it sees the list without the new
                // entry.
                onAdded.invoke();
                Destination.Reschedule reschedule = new Destination.Reschedule(meetup.getId());
                items.items.add(reschedule);
                break;
            default:
                onAdded.invoke();
                Destination.Editor edit = new Destination.Editor(meetup.getId(), null);
                items.items.add(edit);
                break;
        }
        return Unit.INSTANCE;
    }
}
