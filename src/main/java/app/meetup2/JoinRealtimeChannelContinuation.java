/*
 * Resume state for joinRealtimeChannel: channel keeps a RealtimeChannel between pauses.
 * invokeSuspend saves the incoming value, sets label's sign bit and calls the static
 * AccountRepository.joinRealtimeChannel with the repository and this object.
 */
package app.meetup2;

import io.github.jan.supabase.realtime.RealtimeChannel;

/** Suspend state of {@link AccountRepository#joinRealtimeChannel}. */
public final class JoinRealtimeChannelContinuation extends s4.c_2 {
    public Object result;
    public int label;
    public RealtimeChannel channel;
    public final AccountRepository repository;

    public JoinRealtimeChannelContinuation(AccountRepository repository, s4.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AccountRepository.joinRealtimeChannel(repository, this);
    }
}
