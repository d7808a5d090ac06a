/*
 * Removes the last entry of an ItemStore when invoked. invoke creates a new instance holding only
 * the store and runs invokeSuspend directly with m4.z_2.a, without suspending. The body passes the
 * incoming result to V4_2.c and then calls removeLastItem.
 */
package app.meetup.ui;

import app.screens.ItemStore;
import app.support2.V4_2;

public final class ReloadCoroutine extends s4.i_2 implements B4.n_2 {
    public final ItemStore store;

    public ReloadCoroutine(ItemStore store, q4.c_2 continuation) {
        super(2, continuation);
        this.store = store;
    }

    @Override
    public final q4.c_2 create(Object value, q4.c_2 continuation) {
        // The value argument is dropped, and only the store is carried over.
        return new ReloadCoroutine(this.store, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ReloadCoroutine coroutine = (ReloadCoroutine)create(p1, (q4.c_2)p2);
        m4.z_2 unit = m4.z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        r4.a_2 coroutineSingletons = r4.a_2.COROUTINE_SUSPENDED;
        // Runs before removeLastItem, so the store is left untouched if this call throws.
        V4_2.c($result);
        this.store.removeLastItem();
        return m4.z_2.a;
    }

}
