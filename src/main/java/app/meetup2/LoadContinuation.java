/*
 * Suspension frame for AccountRepository.loadSession, with an email slot besides result and label.
 * Each resumption stores the value, sets label's top bit and calls loadSession with null arguments
 * and this frame.
 */
package app.meetup2;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String email;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public LoadContinuation(AccountRepository accountRepository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadSession(null, null, this);
    }
}
