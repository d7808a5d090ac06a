/*
 * Resume state for refreshSignedInUser: index keeps an int between pauses, next to result and
 * label.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#refreshSignedInUser}. */
public final class RefreshSignedInUserContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int index;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public RefreshSignedInUserContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before the call, so label is negative when refreshSignedInUser
        // receives this object.
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshSignedInUser(this);
    }
}
