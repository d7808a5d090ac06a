/*
 * Resume state for syncAll with no other saved values: invokeSuspend writes the incoming value to
 * result, sets label's sign bit and calls syncAll with this object.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#syncAll}. */
public final class SyncAllContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public SyncAllContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.syncAll(this);
    }
}
