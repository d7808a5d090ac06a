package app.meetup.ui

/**
 * Zero or negative attempts skip the call entirely.
 */
internal suspend fun PollRetryJob(attempts: Int, poller: p.E0_2) {
    if (attempts > 0) s2.p_2.f(poller, 0 - poller.a.h())
}
