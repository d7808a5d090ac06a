package app.invite

/** The circle state that AvailableState and RunningState stand for. */
interface JoinState
