package app.meetup2

/**
 * Sets the recurring meetup's active flag for key, through runWithRetry.
 */
class CircleLoadAction(private val viewModel: AppViewModel, private val key: String, private val flag: Boolean) {
    suspend operator fun invoke() =
        viewModel.runWithRetry(SetRecurringMeetupActiveCall(viewModel, key, flag))
}
