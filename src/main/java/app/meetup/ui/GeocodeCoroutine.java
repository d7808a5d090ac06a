/*
 * Looks up places that match a text query with the Android Geocoder inside a coroutine and
 * finishes with a list instead of throwing when the lookup fails. create copies the geocoder and
 * query into a fresh instance and records the scope. invoke builds that instance and runs its body
 * at once with Unit. The body never suspends, so the lookup runs on the thread that calls invoke.
 */
package app.meetup.ui;

import android.location.Geocoder;

import java.util.List;

import kotlin.ResultKt;

public final class GeocodeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only by create. invokeSuspend casts it but the lookup does not depend on it.
     */
    public Object scope;
    public final Geocoder geocoder;
    public final String query;

    public GeocodeCoroutine(Geocoder geocoder, String query, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.geocoder = geocoder;
        this.query = query;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        GeocodeCoroutine coroutine = new GeocodeCoroutine(this.geocoder, this.query, continuation);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GeocodeCoroutine)create(scope, (kotlin.coroutines.Continuation)completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object failure;
        List list;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope)this.scope;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any lookup starts.
        ResultKt.throwOnFailure($result);
        try {
            // getFromLocationName is a blocking call here and asks for at most 8 matches.
            failure = this.geocoder.getFromLocationName(this.query, 8);
        } catch (Throwable th) {
            // Catching Throwable turns any error from the geocoder, such as an IOException, into a
            // Result.Failure value, so the error never leaves this method.
            failure = ResultKt.createFailure(th);
        }
        // Any Result.Failure value, or a null list from the Geocoder, is replaced by EmptyList, so null is
        // never returned.
        list = (List)(failure instanceof kotlin.Result.Failure ? null : failure);
        if (list == null) {
            list = kotlin.collections.EmptyList.INSTANCE;
        }
        return list;
    }

}
