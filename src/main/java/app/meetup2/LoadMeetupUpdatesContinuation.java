/*
 * Resume state for loadMeetupUpdates: ids keeps a Set and offset an int between pauses, next to
 * result and label.
 */
package app.meetup2;

import java.util.Set;

/** Suspend state of {@link AccountRepository#loadMeetupUpdates}. */
public final class LoadMeetupUpdatesContinuation extends s4.c_2 {
    public Set ids;
    public Object result;
    public int label;
    public int offset;
    public final AccountRepository repository;

    public LoadMeetupUpdatesContinuation(AccountRepository repository, s4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null, so invokeSuspend passes only this object on.
        return this.repository.loadMeetupUpdates(null, this);
    }
}
