/*
 * Runs j0.m_2.b on a stored repository object inside a coroutine, at once and without suspending.
 * create records the scope along with a fresh instance. invoke runs the body on the calling thread
 * and returns Unit, whatever the call did.
 */
package app.meetup.ui;

import app.support2.V4_2;

public final class SaveCoroutine extends s4.i_2 implements B4.n_2 {
    public Object scope;
    /**
     * Shared with the code that built this coroutine, since create passes the same object on
     * instead of a new one.
     */
    public final j0.m_2 repository;

    public SaveCoroutine(j0.m_2 repository, q4.c_2 continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final q4.c_2 create(Object scope, q4.c_2 continuation) {
        SaveCoroutine coroutine = new SaveCoroutine(this.repository, continuation);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SaveCoroutine coroutine = (SaveCoroutine)create(p1, (q4.c_2)p2);
        m4.z_2 unit = m4.z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        a6.x_2 coroutineScope = (a6.x_2)this.scope;
        r4.a_2 coroutineSingletons = r4.a_2.COROUTINE_SUSPENDED;
        // A failed resume result is passed to V4_2.c before the repository call is made.
        V4_2.c($result);
        j0.m_2 repository = this.repository;
        // failures are wrapped into a result and dropped
        try {
            j0.m_2.b(repository);
        } catch (Throwable th) {
            // Any Throwable from the call, not only an Exception, is handed to V4_2.a.
            V4_2.a(th);
        }
        return m4.z_2.a;
    }

}
