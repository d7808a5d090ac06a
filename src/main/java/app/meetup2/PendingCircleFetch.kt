package app.meetup2

/**
 * The action is built inside the block, so each retry attempt gets a new one.
 */
internal suspend fun AppViewModel.deleteRecurringMeetup(circleId: String) =
    runWithRetry { DeleteRecurringMeetupAction(this@deleteRecurringMeetup, circleId)() }

/** The series' delete as the call object the series screen runs under its label (removeSeries). */
class PendingCircleFetch(private val viewModel: AppViewModel, private val seriesId: String) : suspend () -> Boolean {
    override suspend fun invoke() = viewModel.deleteRecurringMeetup(seriesId)
}
