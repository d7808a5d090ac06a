/*
 * Applies the given InvitePolicy to the circle by running a SetCircleInvitePolicy with its id
 * through the repository's runWithRetry.
 */
package app.invite

import app.meetup2.AppRepository
import app.meetup2.InvitePolicy
import app.meetup2.SetCircleInvitePolicy
import com.lansania.einglas.data.Circle

class UpdateCircleState(
    val repository: AppRepository,
    val inviteState: InvitePolicy,
    val circle: Circle
) {
    suspend operator fun invoke() {
        val circleId = circle.circleId
        repository.runWithRetry(SetCircleInvitePolicy(repository, circleId, inviteState))
    }
}
