/*
 * Resume state for refreshAll, holding only result and label. invokeSuspend stores the incoming
 * value, sets label's sign bit and calls refreshAll with this object.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#refreshAll}. */
public final class RefreshAllContinuation extends s4.c_2 {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public RefreshAllContinuation(AccountRepository repository, s4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshAll(this);
    }
}
