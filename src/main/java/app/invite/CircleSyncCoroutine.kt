/*
 * Wraps one circle in a no-argument suspend function that, when invoked, hands a
 * DeleteCircleAction for the circle's id to the repository's runWithRetry.
 */
package app.invite

import com.lansania.einglas.data.Circle
import app.meetup2.AccountRepository
import app.meetup2.DeleteCircleAction

class CircleSyncCoroutine(
    private val repo: AccountRepository,
    private val circle: Circle
) : suspend () -> Unit {
    override suspend fun invoke() {
        repo.runWithRetry(DeleteCircleAction(repo, circle.circleId))
    }
}
