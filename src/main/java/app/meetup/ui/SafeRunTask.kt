package app.meetup.ui

/**
 * Fuehrt [action] nur aus, wenn [suppressErrors] gesetzt ist; dabei auftretende
 * Fehler werden verschluckt.
 */
suspend fun safeRunTask(suppressErrors: Boolean, action: w.b_2) {
    if (suppressErrors) {
        // Whatever action returns is discarded as well.
        runCatching { action.a(null) }
    }
}
