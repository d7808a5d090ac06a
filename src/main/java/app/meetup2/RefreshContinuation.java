/*
 * Continuation frame for AccountRepository.signIn. Resuming it saves the passed value in result,
 * ORs Integer.MIN_VALUE into label and re-enters signIn with two null arguments and itself.
 */
package app.meetup2;

public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public RefreshContinuation(AccountRepository accountRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.signIn(null, null, this);
    }
}
