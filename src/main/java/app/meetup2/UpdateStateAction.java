/*
 * Suspend lambda over an AccountRepository that clears the isSyncing flag and then sets connected
 * from the pending queue. create copies the repository into a new instance for each run. The body
 * completes without suspending and yields Unit.
 */
package app.meetup2;

import kotlin.ResultKt;

public final class UpdateStateAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AccountRepository repository;

    public UpdateStateAction(AccountRepository accountRepository, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the Function2 shape of invoke: a scope plus a continuation.
        super(2, continuation);
        this.repository = accountRepository;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new UpdateStateAction(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call builds a fresh instance and runs its body immediately, returning unit. obj
        // must be a CoroutineScope, or the cast throws.
        UpdateStateAction updateStateAction = (UpdateStateAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        updateStateAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if obj is a Result failure, so a failed resumption rethrows before any state
        // changes.
        ResultKt.throwOnFailure(obj);
        AccountRepository accountRepository = this.repository;
        accountRepository.isSyncing().setValue(Boolean.FALSE);
        // Runs after isSyncing is cleared. It passes true when the queue holds actions and false
        // when it is empty; for example, two queued actions give setConnected(true).
        accountRepository.setConnected(!accountRepository.getPendingQueue().getActions().isEmpty());
        return kotlin.Unit.INSTANCE;
    }
}
