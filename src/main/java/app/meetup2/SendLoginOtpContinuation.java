/*
 * Resume state for sendLoginOtp that keeps only result and label.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#sendLoginOtp}. */
public final class SendLoginOtpContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public final AccountRepository repository;

    public SendLoginOtpContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters sendLoginOtp with null as its first argument and this object last, after
        // result and label are updated.
        return this.repository.sendLoginOtp(null, this);
    }
}
