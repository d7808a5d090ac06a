/*
 * Handles one realtime Postgres change for a fixed channel name. create makes a fresh handler
 * bound to the given action with the same repository and channel, invoke runs it at once, and
 * invokeSuspend passes channelName and the action to handleRealtimeAction. Nothing suspends, so
 * the repository call finishes inside invoke, which returns Unit whatever invokeSuspend gave back.
 */
package app.meetup2;

import io.github.jan.supabase.realtime.PostgresAction;

import kotlin.ResultKt;

/** Forwards a realtime Postgres action of one channel to the repository. */
public final class PostgresChangeHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object action;
    public final AccountRepository repository;
    public final String channelName;

    public PostgresChangeHandler(AccountRepository repository, String channelName, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.channelName = channelName;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        PostgresChangeHandler handler = new PostgresChangeHandler(this.repository, this.channelName, continuation);
        // The action lives in a field because the parameter of invokeSuspend carries the resume
        // value, not the action.
        handler.action = obj;
        return handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PostgresChangeHandler handler = (PostgresChangeHandler) create((PostgresAction) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PostgresAction postgresAction = (PostgresAction) this.action;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj is a failed Result, so in that case the repository is never called.
        ResultKt.throwOnFailure(obj);
        this.repository.handleRealtimeAction(this.channelName, postgresAction);
        return kotlin.Unit.INSTANCE;
    }
}
