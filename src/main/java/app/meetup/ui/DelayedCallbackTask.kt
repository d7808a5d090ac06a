package app.meetup.ui

suspend fun delayedCallbackTask(delayClock: p.E0_2, callback: j0.m_2) {
    val limit = delayClock.d.h()
    s2.p_2.c(delayClock, limit - delayClock.a.h(), n.V_2(7, null))
    // Exceptions thrown by the callback are caught and discarded here.
    runCatching { j0.m_2.b(callback) }
}
