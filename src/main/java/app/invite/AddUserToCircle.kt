/*
 * Removes a user from a circle: the circle id and user id are wrapped in a
 * CircleMemberDeleteAction and handed to the repository's runWithRetry.
 */
package app.invite

import app.meetup2.AppRepository
import app.meetup2.CircleMemberDeleteAction
import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.User

class AddUserToCircle(
    val repository: AppRepository,
    val user: User,
    val circle: Circle
) {
    suspend operator fun invoke() {
        val userId = user.id
        val circleId = circle.circleId
        repository.runWithRetry(CircleMemberDeleteAction(repository, circleId, userId))
    }
}
