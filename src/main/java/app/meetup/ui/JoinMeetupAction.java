package app.meetup.ui;

import app.screens.CreateMeetup;
import app.screens.ItemStore;
import app.screens.JoinLater;
import com.lansania.einglas.data.Meetup;

public final class JoinMeetupAction implements B4.a_2 {
    public final int variant;
    public final ItemStore items;
    public final Meetup meetup;
    public final S.Z_2 joinedState;

    public JoinMeetupAction(ItemStore items, Meetup meetup, S.Z_2 joinedState, int variant) {
        this.variant = variant;
        this.items = items;
        this.meetup = meetup;
        this.joinedState = joinedState;
    }

    @Override
    public final Object c() {
        // Both variants close the joined flag before pushing a screen for meetup.id. Variant 0
        // does this through setExpanded and pushes CreateMeetup; any other value sets the flag
        // directly and pushes JoinLater.
        switch (this.variant) {
            case 0:
                MeetupDetailsKt.setExpanded(this.joinedState, false);
                this.items.items.add(new CreateMeetup(1, null, this.meetup.id));
                break;
            default:
                this.joinedState.setValue(Boolean.FALSE);
                this.items.items.add(new JoinLater(this.meetup.id));
                break;
        }
        return m4.z_2.a;
    }

}
