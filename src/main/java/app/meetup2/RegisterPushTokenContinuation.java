/*
 * Resume state for registerPushToken, keeping only result and label beside the repository.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#registerPushToken}. */
public final class RegisterPushTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public RegisterPushTokenContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null, and the incoming value is already stored and label marked
        // when registerPushToken gets this object.
        return this.repository.registerPushToken(null, this);
    }
}
