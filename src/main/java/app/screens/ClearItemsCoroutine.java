package app.screens;

import S.T0_2;
import S.e0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.support2.V4_2;

/**
 * Resets navigation to the first tab with an empty entry stack. Only whether key is null matters;
 * its value is never read.
 */
public final class ClearItemsCoroutine extends SuspendLambda implements B4.n_2 {
    public final String key;
    public final ItemStore itemStore;
    public final e0_2 selectedTab;

    public ClearItemsCoroutine(String str, ItemStore itemStore, e0_2 mutableIntState, Continuation continuation) {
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
        return ((ClearItemsCoroutine) create((a6.x_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        V4_2.c(obj);
        String str = this.key;
        Unit unit = Unit.INSTANCE;
        // A null key means there is nothing to reset, so the tab and the stack stay untouched.
        if (str == null) {
            return unit;
        }
        // Reset to the first tab and drop all stacked entries.
        MainTab[] tabs = MainTab.$VALUES;
        T0_2 local = MainScreens.sharedInstance;
        // Index 0 is the first MainTab entry.
        this.selectedTab.i(0);
        // Clears the whole stack, not just the top entry.
        this.itemStore.items.clear();
        return unit;
    }
}
