/*
 * Resume state for updateDetails: code, details and name keep three strings between pauses, next
 * to result and label.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#updateDetails}. */
public final class UpdateDetailsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String code;
    public String details;
    public String name;
    public Object result;
    public int label;

    public final AccountRepository repository;

    public UpdateDetailsContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // All three string arguments are null, so only this object is handed to updateDetails.
        return this.repository.updateDetails(null, null, null, this);
    }
}
