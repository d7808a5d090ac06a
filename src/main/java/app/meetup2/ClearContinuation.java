package app.meetup2;

public final class ClearContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AccountRepository repository;

    public ClearContinuation(AccountRepository accountRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    /**
     * Resumption records the value, sets label's top bit and calls loadTermsVersion
     * with this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadTermsVersion(null, this);
    }
}
