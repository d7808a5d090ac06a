/*
 * Suspension frame for AccountRepository.runWithErrorHandling, holding an error slot, the resumed
 * value and a label. On resumption it stores the value, ORs Integer.MIN_VALUE into label and
 * re-enters that method with null arguments and itself.
 */
package app.meetup2;

public final class ErrorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ErrorCode error;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public ErrorContinuation(AccountRepository accountRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.runWithErrorHandling((ErrorCode) null, null, this);
    }
}
