package app.meetup.ui;

import app.meetup2.AccountRepository;
import app.screens.ItemStore;
import com.lansania.einglas.data.Meetup;

public final class SubmitMeetupAction implements B4.a_2 {
    public final AccountRepository navigator;
    public final S.Z_2 titleState;
    public final S.Z_2 categoryState;
    public final S.Z_2 useTimeState;
    public final S.e0_2 timeState;
    public final S.Z_2 descriptionState;
    public final S.Z_2 submittingState;
    public final Meetup meetup;
    public final ItemStore items;

    public SubmitMeetupAction(S.Z_2 titleState, S.Z_2 categoryState, S.Z_2 useTimeState, S.Z_2 descriptionState,
            S.Z_2 submittingState, S.e0_2 timeState, Meetup meetup, AccountRepository navigator, ItemStore items) {
        this.navigator = navigator;
        this.titleState = titleState;
        this.categoryState = categoryState;
        this.useTimeState = useTimeState;
        this.timeState = timeState;
        this.descriptionState = descriptionState;
        this.submittingState = submittingState;
        this.meetup = meetup;
        this.items = items;
    }

    @Override
    public final Object c() {
        String trim;
        MeetupOption category;
        Integer value;
        String trim2;
        trim = W5.l_2.c0((String)this.titleState.getValue()).toString();
        category = (MeetupOption)this.categoryState.getValue();
        // The time is read only when useTimeState is true; otherwise null is passed to the job.
        value = ((Boolean)this.useTimeState.getValue()).booleanValue() ? Integer.valueOf(this.timeState.h()) : null;
        trim2 = W5.l_2.c0((String)this.descriptionState.getValue()).toString();
        // This is set before submitting, so the flag is already true when the job starts; the job
        // also receives submittingState.
        this.submittingState.setValue(Boolean.TRUE);
        // Description (trim2) comes before title (trim) here; keep this order in step with the
        // SaveMeetupDetailsJob constructor.
        this.navigator.submit(new SaveMeetupDetailsJob(this.navigator, this.meetup, trim2, trim, category, value, this.items, this.submittingState, null));
        return m4.z_2.a;
    }

}
