/*
 * Submits a meetup edit form. invoke reads the form's state holders, trims the title and
 * description, takes the time only when the time switch is on, and marks the form as submitting.
 * It then launches SaveMeetupDetailsJob on navigator with these values and the store of items.
 */
package app.meetup.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.meetup2.AccountRepository;
import app.screens.ItemStore;
import com.lansania.einglas.data.Meetup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class SubmitMeetupAction implements Function0 {
    public final AccountRepository navigator;
    public final MutableState titleState;
    public final MutableState categoryState;
    public final MutableState useTimeState;
    public final MutableIntState timeState;
    public final MutableState descriptionState;
    public final MutableState submittingState;
    public final Meetup meetup;
    public final ItemStore items;

    /**
     * The parameter order differs from the field order: timeState comes after submittingState, and
     * navigator and items come last.
     */
    public SubmitMeetupAction(MutableState titleState, MutableState categoryState, MutableState useTimeState, MutableState descriptionState,
            MutableState submittingState, MutableIntState timeState, Meetup meetup, AccountRepository navigator, ItemStore items) {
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
    public final Object invoke() {
        String trim;
        SelectedPlace category;
        Integer value;
        String trim2;
        // Removes leading and trailing whitespace, so "  Picknick " becomes "Picknick". An
        // all-space title becomes an empty string, and nothing here rejects it.
        trim = StringsKt.trim((CharSequence)this.titleState.getValue()).toString();
        // The value is cast to SelectedPlace and is not checked for null.
        category = (SelectedPlace)this.categoryState.getValue();
        // The time is taken only when the switch is on. With timeState 90 and the switch off the
        // result is null; with the switch on it is Integer 90.
        value = ((Boolean)this.useTimeState.getValue()).booleanValue() ? Integer.valueOf(this.timeState.getIntValue()) : null;
        trim2 = StringsKt.trim((CharSequence)this.descriptionState.getValue()).toString();
        // The flag is set before the launch, so it is already true when the job starts. The job
        // also receives submittingState.
        this.submittingState.setValue(Boolean.TRUE);
        // All form values are read before launching, so later edits to the form do not reach the
        // job. The job takes the description before the title, the reverse of the order they are
        // read in.
        this.navigator.launch(c -> SaveMeetupDetailsJobKt.SaveMeetupDetailsJob(this.navigator, this.meetup, trim2, trim, category, value, this.items, this.submittingState, c));
        return Unit.INSTANCE;
    }

}
