/*
 * Resume state for loadMeetups, holding a Set in ids and an int in offset, plus result and label.
 */
package app.meetup2;

import java.util.Set;

/** Suspend state of {@link AccountRepository#loadMeetups}. */
public final class LoadMeetupsContinuation extends s4.c_2 {
    public Set ids;
    public Object result;
    public int label;
    public int offset;
    public final AccountRepository repository;

    public LoadMeetupsContinuation(AccountRepository repository, s4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Called with null and this object after result and label have been updated.
        return this.repository.loadMeetups(null, this);
    }
}
