/*
 * Resume state for acceptTerms: invokeSuspend saves the incoming value in result, marks label and
 * re-enters acceptTerms with this object.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#acceptTerms}. */
public final class AcceptTermsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public AcceptTermsContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set and the lower bits stay as they were, so a label of 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.repository.acceptTerms(this);
    }
}
