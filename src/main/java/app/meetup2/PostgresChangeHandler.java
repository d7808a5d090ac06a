package app.meetup2;

import io.github.jan.supabase.realtime.PostgresAction;

import app.support2.V4_2;

/** Forwards a realtime Postgres action of one channel to the repository. */
public final class PostgresChangeHandler extends s4.i_2 implements B4.n_2 {
    public Object action;
    public final AccountRepository repository;
    public final String channelName;

    public PostgresChangeHandler(AccountRepository repository, String channelName, q4.c_2 completion) {
        super(2, completion);
        this.repository = repository;
        this.channelName = channelName;
    }

    @Override
    public final q4.c_2 create(Object obj, q4.c_2 continuation) {
        // A new handler is made per call, bound to the same repository and channel, so one action
        // does not overwrite another's field.
        PostgresChangeHandler handler = new PostgresChangeHandler(this.repository, this.channelName, continuation);
        handler.action = obj;
        return handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PostgresChangeHandler handler = (PostgresChangeHandler) create((PostgresAction) obj, (q4.c_2) obj2);
        m4.z_2 unit = m4.z_2.a;
        // The body does not suspend: it runs inline, its return value is dropped, and Unit is
        // returned to the caller.
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PostgresAction postgresAction = (PostgresAction) this.action;
        r4.a_2 suspended = r4.a_2.COROUTINE_SUSPENDED;
        V4_2.c(obj);
        AccountRepository.handleRealtimeAction(this.repository, this.channelName, postgresAction);
        return m4.z_2.a;
    }
}
