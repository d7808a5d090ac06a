package app.meetup2

/**
 * The action is built inside the block, so each retry attempt gets a new one.
 */
internal suspend fun AppViewModel.deleteRecurringMeetup(circleId: String) =
    runWithRetry { DeleteRecurringMeetupAction(this@deleteRecurringMeetup, circleId)() }
