/*
 * Removes the last entry of an ItemStore from inside a coroutine. invoke makes a fresh instance
 * through create, which keeps only the store, and runs the body right away on the calling thread
 * without suspending. The body rethrows a failed resume result and then calls removeLastItem once.
 */
package app.meetup.ui;

import app.screens.ItemStore;
import kotlin.ResultKt;

public final class RefreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ItemStore store;

    public RefreshCoroutine(ItemStore store, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The value argument, the coroutine scope, is dropped, and only the store is carried over.
        return new RefreshCoroutine(this.store, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RefreshCoroutine coroutine = (RefreshCoroutine)create(scope, (kotlin.coroutines.Continuation)completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Each invoke runs the body once, so two calls call removeLastItem twice.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        this.store.removeLastItem();
        return kotlin.Unit.INSTANCE;
    }

}
