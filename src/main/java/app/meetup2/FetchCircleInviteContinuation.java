/*
 * Resume state for fetchCircleInvite: key holds a String across a pause, and invokeSuspend stores
 * the incoming value and marks label before re-entering.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#fetchCircleInvite}. */
public final class FetchCircleInviteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public FetchCircleInviteContinuation(AccountRepository repository,
                                         kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The string argument is null here, so only this object is handed to fetchCircleInvite.
        return repository.fetchCircleInvite(null, this);
    }
}
