/*
 * Resume state for deleteAccount, holding only the latest result and label beside the repository
 * it calls back.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#deleteAccount}. */
public final class DeleteAccountContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public DeleteAccountContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // result is written before this call, so it is already in place when deleteAccount
        // receives this object.
        return this.repository.deleteAccount(this);
    }
}
