package app.meetup2;

public final class DeleteContinuation extends s4.c_2 {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public DeleteContinuation(AccountRepository accountRepository, s4.c_2 continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    /**
     * On resume, saves the result and top-bit flag, then calls the static runWithErrorState with
     * this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AccountRepository.runWithErrorState(this.repository, null, this);
    }
}
