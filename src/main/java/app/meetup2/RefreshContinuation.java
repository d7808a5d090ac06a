package app.meetup2;

public final class RefreshContinuation extends s4.c_2 {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public RefreshContinuation(AccountRepository accountRepository, s4.c_2 continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    /**
     * Keeps the resumed result and top-bit flag, then returns into signIn through this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.signIn(null, null, this);
    }
}
