/*
 * Navigates from a meetup by appending one destination, keyed by the meetup's id, to the end of
 * target's items list. Which destination is appended depends on the variant.
 */
package app.meetup.ui;

import app.screens.Destination;
import app.screens.ItemStore;
import com.lansania.einglas.data.Meetup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MeetupItemsAction implements Function0 {
    public final int variant;
    public final ItemStore target;
    public final Meetup meetup;

    public MeetupItemsAction(ItemStore target, Meetup meetup, int variant) {
        this.variant = variant;
        this.target = target;
        this.meetup = meetup;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 1 both push the meetup's screen, 2 the editor for a new meetup from it, and
        // any other value pushes the join-later screen.
        switch (this.variant) {
            case 0:
                // Each branch reads meetup.getId() when the action runs, not when it is built.
                this.target.items.add(new Destination.Meetup(this.meetup.getId()));
                break;
            case 1:
                this.target.items.add(new Destination.Meetup(this.meetup.getId()));
                break;
            case 2:
                // Editor receives null as its first argument and the source meetup's id as its
                // second.
                this.target.items.add(new Destination.Editor(null, this.meetup.getId()));
                break;
            default:
                this.target.items.add(new Destination.Join(this.meetup.getId()));
                break;
        }
        return Unit.INSTANCE;
    }

}
