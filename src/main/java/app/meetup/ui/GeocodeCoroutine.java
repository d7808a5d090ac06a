package app.meetup.ui;

import android.location.Geocoder;

import java.util.List;

import app.support2.V4_2;

public final class GeocodeCoroutine extends s4.i_2 implements B4.n_2 {
    public Object scope;
    public final Geocoder geocoder;
    public final String query;

    public GeocodeCoroutine(Geocoder geocoder, String query, q4.c_2 continuation) {
        super(2, continuation);
        this.geocoder = geocoder;
        this.query = query;
    }

    @Override
    public final q4.c_2 create(Object scope, q4.c_2 continuation) {
        GeocodeCoroutine coroutine = new GeocodeCoroutine(this.geocoder, this.query, continuation);
        coroutine.scope = scope;
        return coroutine;
    }

    /**
     * Unlike the other blocks here, invoke returns whatever invokeSuspend returns, which is the
     * address list.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((GeocodeCoroutine)create(p1, (q4.c_2)p2)).invokeSuspend(m4.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object failure;
        List list;
        a6.x_2 coroutineScope = (a6.x_2)this.scope;
        r4.a_2 coroutineSingletons = r4.a_2.COROUTINE_SUSPENDED;
        V4_2.c($result);
        try {
            // Asks the platform Geocoder for at most 8 matches; the call blocks the thread it runs
            // on.
            failure = this.geocoder.getFromLocationName(this.query, 8);
        } catch (Throwable th) {
            failure = V4_2.a(th);
        }
        // Any m4.l_2 value, or a null list from the Geocoder, is replaced by n4.t_2.g, so null is
        // never returned.
        list = (List)(failure instanceof m4.l_2 ? null : failure);
        if (list == null) {
            list = n4.t_2.g;
        }
        return list;
    }

}
