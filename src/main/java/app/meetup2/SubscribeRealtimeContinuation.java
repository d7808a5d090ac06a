/*
 * Resume state for subscribeRealtime: channel keeps a RealtimeChannel between pauses, result takes
 * the resumed value, and label gets its sign bit set before each re-entry.
 */
package app.meetup2;

import io.github.jan.supabase.realtime.RealtimeChannel;

/** Suspend state of {@link AccountRepository#subscribeRealtime}. */
public final class SubscribeRealtimeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public RealtimeChannel channel;
    public final AccountRepository repository;

    public SubscribeRealtimeContinuation(AccountRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Only this object is passed, so the saved channel reaches subscribeRealtime through it.
        return repository.subscribeRealtime(this);
    }
}
