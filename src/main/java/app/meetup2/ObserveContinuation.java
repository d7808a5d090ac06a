/*
 * Continuation frame for AccountRepository.signOut. invokeSuspend records the incoming value,
 * turns on label's sign bit and calls signOut again, passing itself as the only argument.
 */
package app.meetup2;

public final class ObserveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public ObserveContinuation(AccountRepository accountRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.signOut(this);
    }
}
