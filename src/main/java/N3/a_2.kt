/*
 * Runs as a coroutine body. It obtains a response from k, turns its call into a b_2 session and
 * hands that session to l through c0. It then suspends until a signal, queued on the session's
 * outgoing channel, completes. The response is always returned to k. Cancellation is rethrown
 * through Q3.b_2.b, and any failure, including that rethrown one, reaches l.q0.
 */
package N3

import app.coroutine.m_2
import app.coroutine.x_2
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf

class a_2(
    @JvmField val k: P3.j_2,
    @JvmField val l: m_2,
) : suspend (x_2) -> Unit {

    override suspend fun invoke(scope: x_2) {
        try {
            try {
                val response = k.d()
                try {
                    val call = response.a()
                    val type =
                        try {
                            // If reflecting the type throws, null is passed and only the class
                            // describes the requested type.
                            typeOf<b_2>()
                        } catch (ignored: Throwable) {
                            null
                        }
                    val session = call.a(f4.a_2(b_2::class, type)) as b_2
                    val closed = a6.z_2.b()
                    l.c0(session)
                    // Keep the response open until the outgoing channel closes.
                    session.g.outgoing.m(G3.l_2(9, closed))
                    closed.v()
                } finally {
                    k.a(response)
                }
            } catch (cause: CancellationException) {
                throw Q3.b_2.b(cause)
            }
        } catch (cause: Throwable) {
            l.q0(cause)
        }
    }
}
