/*
 * Moves a meetup to a new time by calling rescheduleMeetupJob through runDeduplicated under the
 * key reschedule:<meetupId>. Its boolean result picks one of two paths.
 */
package app.meetup.ui

import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository
import app.meetup2.rescheduleMeetupJob
import app.screens.Destination.Reschedule
import app.screens.ItemStore
import com.lansania.einglas.data.Meetup
import java.time.Instant

internal suspend fun RescheduleMeetupJob(repository: AccountRepository, meetup: Meetup, rescheduledTo: Instant, backStack: ItemStore, loading: MutableState<Boolean>) {
    val meetupId = meetup.id
    val success = repository.runDeduplicated("reschedule:$meetupId") { repository.rescheduleMeetupJob(meetupId, rescheduledTo) }
    if (success) {
        // On success the repository's rescheduled flag is raised, and a Reschedule destination on
        // top of the stack is popped.
        repository.rescheduled.value = true
        if (!backStack.items.isEmpty() && backStack.items.last() is Reschedule) backStack.items.removeAt(backStack.items.lastIndex)
    } else {
        // Loading is cleared only on failure; on success it stays true while the screen is popped.
        loading.value = false
    }
}
