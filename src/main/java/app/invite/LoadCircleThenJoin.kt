/*
 * Regenerates the circle's invite code through runWithRetry, then loads the invite into the two
 * states with CircleScreens.loadInvite.
 */
package app.invite

import androidx.compose.runtime.MutableState
import app.meetup2.AppRepository
import app.meetup2.RegenerateInviteCodeAction
import com.lansania.einglas.data.Circle

class LoadCircleThenJoin(
    val repository: AppRepository,
    val circle: Circle,
    val circleState: MutableState<Any?>,
    val statusState: MutableState<Any?>
) {
    suspend operator fun invoke() {
        val circleId = circle.circleId
        // The load waits for this call to return, so it always follows the regeneration request.
        repository.runWithRetry(RegenerateInviteCodeAction(repository, circleId))
        CircleScreens.loadInvite(repository, circle, circleState, statusState)
    }
}
