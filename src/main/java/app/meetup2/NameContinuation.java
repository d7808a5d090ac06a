/*
 * Frame used by AccountRepository.joinCircle, with a code field alongside result and label. When
 * resumed it keeps the value in result, sets Integer.MIN_VALUE in label, then calls
 * joinCircle(null, this).
 */
package app.meetup2;

public final class NameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String code;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public NameContinuation(AccountRepository accountRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.joinCircle(null, this);
    }
}
