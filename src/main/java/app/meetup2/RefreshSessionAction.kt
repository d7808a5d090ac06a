/*
 * Invoking it only calls the view model's processPendingActions.
 */
package app.meetup2

class RefreshSessionAction(private val viewModel: AppViewModel) {
    suspend operator fun invoke() {
        viewModel.processPendingActions()
    }
}
