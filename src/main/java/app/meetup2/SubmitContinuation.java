/*
 * Continuation frame for AccountRepository.previewInvite. On each resumption it saves the value,
 * sets label's top bit and calls previewInvite(null, this), returning that call's result.
 */
package app.meetup2;

public final class SubmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public SubmitContinuation(AccountRepository accountRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.previewInvite(null, this);
    }
}
