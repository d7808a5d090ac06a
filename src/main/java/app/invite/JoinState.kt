package app.invite

/**
 * The circle state that ConfirmLambda hands the circle list's summary card
 * (CircleScreens.CircleSummary): AvailableState or RunningState.
 */
interface JoinState
