/*
 * Sets a member's can-invite permission in a circle to the opposite of join, sending it through
 * runWithRetry as a SetMemberCanInvite.
 */
package app.invite

import app.meetup2.AppRepository
import app.meetup2.SetMemberCanInvite
import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.User

class ToggleCircleMembership(
    val repository: AppRepository,
    val join: Boolean,
    val user: User,
    val circle: Circle
) {
    suspend operator fun invoke() {
        // join = true sends false, and join = false sends true.
        val newState = !join
        val userId = user.id
        val circleId = circle.circleId
        val body = SetMemberCanInvite(circleId, userId, repository, newState)
        repository.runWithRetry(body)
    }
}
