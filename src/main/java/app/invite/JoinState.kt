package app.invite

/**
 * A circle's state as its summary card in the circle list is given it (ConfirmLambda's
 * CircleSummary): AvailableState or RunningState.
 */
interface JoinState
