/*
 * Resume state for fetchCheers: result, label and the repository, with no other saved values.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#fetchCheers}. */
public final class FetchCheersContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public FetchCheersContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE turns label negative while its lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchCheers(this);
    }
}
