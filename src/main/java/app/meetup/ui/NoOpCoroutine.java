/*
 * Arity-one suspend block that completes at once. invoke builds a fresh instance through create
 * and runs its body synchronously on the calling thread, and the caller gets Unit back.
 */
package app.meetup.ui;

import kotlin.ResultKt;

/**
 * One-argument block whose body does nothing besides ResultKt.throwOnFailure($result).
 */
public final class NoOpCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new NoOpCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(Object completion) {
        NoOpCoroutine coroutine = (NoOpCoroutine)create((kotlin.coroutines.Continuation)completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body's own return value is discarded, so invoke returns Unit even though
        // invokeSuspend returns an Object.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Arity and continuation go straight to SuspendLambda; create passes 1.
     */
    public NoOpCoroutine(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

}
