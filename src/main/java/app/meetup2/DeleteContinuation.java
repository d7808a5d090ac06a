package app.meetup2;

public final class DeleteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public DeleteContinuation(AccountRepository accountRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    /**
     * On resume, saves the result and top-bit flag, then calls runWithErrorState with
     * this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.runWithErrorState(null, this);
    }
}
