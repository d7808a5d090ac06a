package app.meetup2;

public final class LoadContinuation extends s4.c_2 {
    public String email;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public LoadContinuation(AccountRepository accountRepository, q4.c_2 continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    /**
     * Resume path: stores the value, marks label's top bit, and continues loadSession with this
     * frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadSession(null, null, this);
    }
}
