/*
 * Runs a coroutine body that resets the selected tab index to 0 and empties the ItemStore list
 * when its key is non-null, and changes nothing when the key is null. create copies the key, store
 * and tab state into a new instance bound to the given continuation, and invoke chains create with
 * invokeSuspend, so each launch runs on a fresh object. The store and tab state are shared with
 * whoever built the coroutine. Nothing in the body suspends, so it finishes within the first
 * invokeSuspend call.
 */
package app.screens;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class ClearItemsCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String key;
    public final ItemStore itemStore;
    public final MutableIntState selectedTab;

    public ClearItemsCoroutine(String str, ItemStore itemStore, MutableIntState mutableIntState, Continuation continuation) {
        super(2, continuation);
        this.key = str;
        this.itemStore = itemStore;
        this.selectedTab = mutableIntState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Continuation continuation2;
        continuation2 = new ClearItemsCoroutine(this.key, this.itemStore, this.selectedTab, continuation);
        return continuation2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts throw ClassCastException unless the arguments are a CoroutineScope and a
        // Continuation; the result is whatever invokeSuspend returns, here always Unit.
        return ((ClearItemsCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before any state is touched.
        ResultKt.throwOnFailure(obj);
        String str = this.key;
        Unit unit = Unit.INSTANCE;
        // The key is only tested for null; its text is never read.
        if (str == null) {
            return unit;
        }
        // Reset to the first tab and drop all stacked entries.
        MainTab[] tabs = MainTab.values();
        ProvidableCompositionLocal local = MainScreensKt.getLocalNotificationPermissionState();
        this.selectedTab.setIntValue(0);
        this.itemStore.items.clear();
        return unit;
    }
}
