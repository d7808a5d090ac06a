/*
 * Clears sendingState and then opens a report about a user in connection with a meetup. invoke
 * sets the flag to false and appends a Report destination to the store's items. The destination's
 * target holds the user and a label that quotes the meetup title.
 */
package app.meetup.ui;

import com.lansania.einglas.data.Meetup;
import com.lansania.einglas.data.User;

import app.screens.ItemStore;
import app.screens.Destination.Report;
import app.screens.ReportTarget;

public final class MeetingMessageAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final ItemStore items;
    public final User user;
    public final Meetup meetup;
    /**
     * Only ever set to false by this action.
     */
    public final androidx.compose.runtime.MutableState sendingState;

    public MeetingMessageAction(ItemStore items, User user, Meetup meetup, androidx.compose.runtime.MutableState sendingState, int variant) {
        this.variant = variant;
        this.items = items;
        this.user = user;
        this.meetup = meetup;
        this.sendingState = sendingState;
    }

    @Override
    public final Object invoke() {
        // Both variants clear sendingState first: variant 0 through its expanded flag's setter, any
        // other value by setting FALSE. The Report pushed afterwards is the same in both.
        switch (this.variant) {
            case 0:
                this.sendingState.setValue(Boolean.FALSE);
                // The title is wrapped in German quotation marks, so a title Grillen gives Treffen
                // „Grillen“. A null title would appear as the text null. The title is read when
                // the action runs, not when it is built.
                this.items.items.add(new Report(new ReportTarget(this.user, "Treffen \u201e" + this.meetup.getTitle() + "\u201c")));
                break;
            default:
                this.sendingState.setValue(Boolean.FALSE);
                this.items.items.add(new Report(new ReportTarget(this.user, "Treffen \u201e" + this.meetup.getTitle() + "\u201c")));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

}
