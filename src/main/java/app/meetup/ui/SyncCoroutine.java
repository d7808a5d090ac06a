/*
 * Removes the last entry of an ItemStore when invoked. invoke creates a new instance holding only
 * the store and runs its body directly with m4.z_2.a, without suspending. The body passes the
 * result to V4_2.c and then calls removeLastItem once.
 */
package app.meetup.ui;

import app.screens.ItemStore;
import app.support2.V4_2;

public final class SyncCoroutine extends s4.i_2 implements B4.n_2 {
    public final ItemStore store;

    public SyncCoroutine(ItemStore store, q4.c_2 continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final q4.c_2 create(Object value, q4.c_2 continuation) {
        // The value argument is dropped, and the new instance keeps only the store.
        return new SyncCoroutine(this.store, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SyncCoroutine coroutine = (SyncCoroutine)create(p1, (q4.c_2)p2);
        m4.z_2 unit = m4.z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        r4.a_2 coroutineSingletons = r4.a_2.COROUTINE_SUSPENDED;
        V4_2.c($result);
        // Runs once per invoke, after the result check.
        this.store.removeLastItem();
        return m4.z_2.a;
    }

}
