package app.invite;

import app.continuation.Continuation;
import app.coroutine.CoroutineScope;
import app.functions.BiCallback;
import app.intrinsics.CoroutineSingletons;
import app.lang.Unit;
import app.screens.ItemStore;
import app.support2.CoroutineResultKt;
import app.suspend.SuspendLambda;

public final class RemoveLastItemAction extends SuspendLambda implements BiCallback {
    public final ItemStore store;

    public RemoveLastItemAction(ItemStore store, Continuation continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance that shares the same store.
        return new RemoveLastItemAction(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveLastItemAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Unused local.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the store is touched, so a failure never removes an
        // item.
        CoroutineResultKt.throwOnFailure(obj);
        this.store.removeLastItem();
        return Unit.INSTANCE;
    }
}
