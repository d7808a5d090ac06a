/*
 * Resume state for updateFlags: key, isEnabled and isPublic keep a string and two booleans between
 * pauses.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#updateFlags}. */
public final class UpdateFlagsContinuation extends s4.c_2 {
    public String key;
    public boolean isEnabled;
    public boolean isPublic;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public UpdateFlagsContinuation(AccountRepository repository, s4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes null as the first argument and this object as the continuation.
        return this.repository.updateFlags(null, this);
    }
}
