/*
 * Invoking it calls registerPushToken on the view model with circleId.
 */
package app.meetup2

class RemoveCircleAction(private val viewModel: AppViewModel,
                         private val circleId: String) {
    suspend operator fun invoke() {
        viewModel.registerPushToken(circleId)
    }
}
