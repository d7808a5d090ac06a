package app.meetup2;

public final class ErrorContinuation extends s4.c_2 {
    public ErrorCode error;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public ErrorContinuation(AccountRepository accountRepository, s4.c_2 continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    /**
     * Records the result and sets label's sign bit before runWithErrorHandling continues with this
     * same frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.runWithErrorHandling(null, null, this);
    }
}
