/*
 * Passes a SetRecurringMeetupActiveCall with key and isActive to runWithRetry, returning its
 * Boolean result.
 */
package app.meetup2

class CircleLoadAction(private val viewModel: AppViewModel, private val key: String, private val isActive: Boolean) : suspend () -> Boolean {
    override suspend operator fun invoke() =
        viewModel.runWithRetry(SetRecurringMeetupActiveCall(viewModel, key, isActive))
}
