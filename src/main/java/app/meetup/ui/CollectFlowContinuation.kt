package app.meetup.ui

import app.circles.HeaderOffsetCollector

/** Beobachtet den Scrollzustand und reicht jeden neuen Wert an den Header weiter. */
suspend fun collectFlowContinuation(
    scrollState: p.E0_2,
    header: CollapsingHeader,
    offset: Float,
    state: S.Z_2
) {
    // This suspends while collecting. Every new scroll value is passed to HeaderOffsetCollector in
    // mode 1.
    S.b_2.u(p.D0_2(scrollState, 6)).collect(HeaderOffsetCollector(header, offset, state, 1))
}
