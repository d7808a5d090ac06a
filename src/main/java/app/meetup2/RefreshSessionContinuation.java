/*
 * Resume state for refreshSession: flag keeps a boolean between pauses, and result receives the
 * value the call resumes with.
 */
package app.meetup2;

/** Suspend state of {@link AccountRepository#refreshSession}. */
public final class RefreshSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean flag;
    public Object result;
    public int label;

    public final AccountRepository repository;

    public RefreshSessionContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume. refreshSession continues with this state object.
        this.label |= Integer.MIN_VALUE;
        // This object is the only argument, so flag and result travel to refreshSession with it.
        return this.repository.refreshSession(this);
    }
}
