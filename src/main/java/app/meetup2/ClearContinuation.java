package app.meetup2;

public final class ClearContinuation extends s4.c_2 {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public ClearContinuation(AccountRepository accountRepository, s4.c_2 continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    /**
     * Resumption records the value, sets label's top bit and calls the static loadTermsVersion
     * with this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AccountRepository.loadTermsVersion(this.repository, null, this);
    }
}
