/*
 * Suspension frame tied to AccountRepository.updateRsvp, with a raw Map field named errors. On
 * resumption it records the value, sets label's top bit and calls updateRsvp(false, null, this).
 */
package app.meetup2;

import java.util.Map;

public final class ReauthContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Map errors;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public ReauthContinuation(AccountRepository accountRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateRsvp(false, null, this);
    }
}
