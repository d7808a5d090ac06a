/*
 * Stores everything needed to draw one participant card of a meetup and redraws it on invoke. It
 * calls MeetupDetailsKt.ParticipantCard with the stored values and the first argument as the
 * composer.
 */
package app.meetup.ui;

import com.lansania.einglas.data.Meetup;
import com.lansania.einglas.data.Participant;

import app.meetup2.AccountRepository;

public final class MeetupFormComposable implements B4.n_2 {
    public final AccountRepository navigator;
    public final Meetup meetup;
    public final Participant participant;
    public final boolean isOwner;
    public final boolean isSelf;
    public final B4.a_2 content;
    public final B4.a_2 onRemove;
    public final B4.a_2 onReport;
    public final e0.r_2 modifier;

    /**
     * changed is accepted but not stored.
     */
    public MeetupFormComposable(AccountRepository navigator, Meetup meetup, Participant participant, boolean isOwner,
            boolean isSelf, B4.a_2 content, B4.a_2 onRemove, B4.a_2 onReport, e0.r_2 modifier, int changed) {
        this.navigator = navigator;
        this.meetup = meetup;
        this.participant = participant;
        this.isOwner = isOwner;
        this.isSelf = isSelf;
        this.content = content;
        this.onRemove = onRemove;
        this.onReport = onReport;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The flag word is the fixed S.b_2.w(1572865), whatever changed was given to the
        // constructor, and the second invoke argument is not read.
        final int i = S.b_2.w(1572865);
        MeetupDetailsKt.ParticipantCard(this.navigator, this.meetup, this.participant, this.isOwner, this.isSelf, this.content, this.onRemove, this.onReport, this.modifier, (S.p_2)p1, i);
        return m4.z_2.a;
    }

}
