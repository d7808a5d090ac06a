/*
 * Frame for AccountRepository.runWithRetry, built over any Continuation. invokeSuspend stores the
 * value, flags label's top bit and calls runWithRetry(null, this), returning whatever that call
 * returns.
 */
package app.meetup2;

public final class SaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public SaveContinuation(AccountRepository accountRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.runWithRetry(null, this);
    }
}
