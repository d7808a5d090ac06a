package app.meetup.ui

/** Übernimmt eine vorgemerkte Auswahl und scrollt an den Anfang. */
suspend fun clearAndSetContinuation(selection: String?, scrollState: p.E0_2, selected: S.Z_2) {
    // A null selection does nothing. Otherwise the pending value is cleared first, so it is
    // applied once.
    if (selection != null) {
        PendingSelection.state.value = null
        selected.value = selection
        // This scrolls back by the current offset, landing at position 0.
        s2.p_2.f(scrollState, 0 - scrollState.a.h())
    }
}
