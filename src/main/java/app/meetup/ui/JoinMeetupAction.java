package app.meetup.ui;

import androidx.compose.runtime.MutableState;
import app.screens.Destination;
import app.screens.ItemStore;
import com.lansania.einglas.data.Meetup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class JoinMeetupAction implements Function0 {
    public final int variant;
    public final ItemStore items;
    public final Meetup meetup;
    public final MutableState joinedState;

    public JoinMeetupAction(ItemStore items, Meetup meetup, MutableState joinedState, int variant) {
        this.variant = variant;
        this.items = items;
        this.meetup = meetup;
        this.joinedState = joinedState;
    }

    @Override
    public final Object invoke() {
        // Both variants close the joined flag before pushing a screen for meetup.id. Variant 0
        // pushes the editor for a new meetup from it, any other value the join-later screen.
        switch (this.variant) {
            case 0:
                this.joinedState.setValue(Boolean.FALSE);
                this.items.items.add(new Destination.Editor(null, this.meetup.getId()));
                break;
            default:
                this.joinedState.setValue(Boolean.FALSE);
                this.items.items.add(new Destination.Join(this.meetup.getId()));
                break;
        }
        return Unit.INSTANCE;
    }

}
