/*
 * Wraps one circle in a no-argument suspend function that, when invoked, hands a LeaveCircleCall
 * for the circle's id to the repository's runWithRetry.
 */
package app.invite

import com.lansania.einglas.data.Circle
import app.meetup2.AccountRepository
import app.meetup2.LeaveCircleCall

class CircleRemoveCoroutine(
    private val repo: AccountRepository,
    private val circle: Circle
) : suspend () -> Unit {
    override suspend fun invoke() {
        repo.runWithRetry(LeaveCircleCall(repo, circle.circleId))
    }
}
