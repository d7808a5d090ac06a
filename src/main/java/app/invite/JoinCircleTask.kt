/*
 * Loads the invite data for one circle into the two given states by delegating to
 * CircleScreens.loadInvite with the repository.
 */
package app.invite

import androidx.compose.runtime.MutableState
import app.meetup2.AppRepository
import com.lansania.einglas.data.Circle

class JoinCircleTask(
    val repository: AppRepository,
    val circle: Circle,
    val circleState: MutableState<Any?>,
    val statusState: MutableState<Any?>
) {
    suspend operator fun invoke() {
        CircleScreens.loadInvite(repository, circle, circleState, statusState)
    }
}
