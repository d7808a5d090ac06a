package app.meetup.ui;

import app.support2.V4_2;

/**
 * One-argument block whose body does nothing besides V4_2.c($result).
 */
public final class NoOpCoroutine extends s4.i_2 implements B4.k_2 {
    @Override
    public final q4.c_2 create(q4.c_2 continuation) {
        // Always uses arity 1, which matches the single continuation argument that invoke passes.
        return new NoOpCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(Object p1) {
        NoOpCoroutine coroutine = (NoOpCoroutine)create((q4.c_2)p1);
        m4.z_2 unit = m4.z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        r4.a_2 coroutineSingletons = r4.a_2.COROUTINE_SUSPENDED;
        V4_2.c($result);
        return m4.z_2.a;
    }

    public NoOpCoroutine(int arity, q4.c_2 continuation) {
        super(arity, continuation);
    }

}
