/*
 * Sets the meetup's attendance to JOINING_LATER with the time currently held in joinAt, which may
 * be null, and closes the Join screen when the update succeeds.
 */
package app.meetup.ui

import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository
import app.meetup2.AttendanceStatus
import app.screens.Destination.Join as JoinLater
import app.screens.Navigator as ItemStore
import com.lansania.einglas.data.Meetup
import java.time.Instant

internal suspend fun JoinLaterStatusJob(repository: AccountRepository, meetup: Meetup, backStack: ItemStore, joinAt: MutableState<Instant?>) {
    val meetupId = meetup.id
    val status = AttendanceStatus.JOINING_LATER
    val joinTime = joinAt.value
    val success = repository.updateAttendance(meetupId, status, joinTime)
    // The top entry is removed only when it is a Join destination, so an empty stack or another
    // screen on top stays unchanged.
    if (success && !backStack.items.isEmpty() && backStack.items.last() is JoinLater) backStack.items.removeAt(backStack.items.lastIndex)
}
