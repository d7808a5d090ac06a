package app.meetup.ui;

import app.screens.CreateMeetup;
import app.screens.ItemStore;
import app.screens.JoinLater;
import app.screens.MeetupDetail;
import com.lansania.einglas.data.Meetup;

/**
 * Pushes one screen for meetup.id onto target.items; which screen is pushed depends only on
 * variant.
 */
public final class MeetupItemsAction implements B4.a_2 {
    public final int variant;
    public final ItemStore target;
    public final Meetup meetup;

    public MeetupItemsAction(ItemStore target, Meetup meetup, int variant) {
        this.variant = variant;
        this.target = target;
        this.meetup = meetup;
    }

    @Override
    public final Object c() {
        // Variants 0 and 1 both push MeetupDetail, 2 pushes CreateMeetup(1, null, id), and any
        // other value pushes JoinLater.
        switch (this.variant) {
            case 0:
                this.target.items.add(new MeetupDetail(this.meetup.id));
                break;
            case 1:
                this.target.items.add(new MeetupDetail(this.meetup.id));
                break;
            case 2:
                this.target.items.add(new CreateMeetup(1, null, this.meetup.id));
                break;
            default:
                this.target.items.add(new JoinLater(this.meetup.id));
                break;
        }
        return m4.z_2.a;
    }

}
