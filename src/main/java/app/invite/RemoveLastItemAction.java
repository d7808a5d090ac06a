/*
 * Coroutine body that calls removeLastItem once on the captured ItemStore and completes. invoke
 * builds a fresh copy with create for the given continuation and runs invokeSuspend on it.
 * invokeSuspend rethrows a failed incoming result through throwOnFailure before touching the
 * store. The body never suspends, so the COROUTINE_SUSPENDED value read at the start is never
 * returned.
 */
package app.invite;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.screens.ItemStore;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RemoveLastItemAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ItemStore store;

    public RemoveLastItemAction(ItemStore store, Continuation continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemoveLastItemAction(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveLastItemAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.store.removeLastItem();
        return Unit.INSTANCE;
    }
}
