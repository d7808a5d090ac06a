/*
 * Saves edited meetup details. It builds a payload from the title, the note, the capacity and
 * optional coordinates, sends it through runDeduplicated under details:<meetupId>, and closes the
 * Editor screen on success.
 */
package app.meetup.ui

import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository
import app.meetup2.MeetupEditorLambda
import app.meetup2.updateMeetupDetails
import app.screens.Destination.Editor as EditMeetup
import app.screens.ItemStore
import com.lansania.einglas.data.Meetup

internal suspend fun SaveMeetupDetailsJob(repository: AccountRepository, meetup: Meetup, title: String, note: String, coordinates: SelectedPlace?, capacity: Int?, backStack: ItemStore, loading: MutableState<Boolean>) {
    val meetupId = meetup.id
    // Without a selected place, both latitude and longitude are null.
    val lat = coordinates?.latitude
    val lng = coordinates?.longitude
    // An empty note is sent as null
    val createdText = if (note.length == 0) null else note
    val payload = AccountRepository.buildPayload(MeetupEditorLambda(meetupId, title, repository, createdText, capacity, lat, lng))
    val success = repository.runDeduplicated("details:$meetupId") { repository.updateMeetupDetails(payload) }
    // Unlike the reschedule job, loading is cleared whatever the outcome, before the stack is
    // checked.
    loading.value = false
    // Only an Editor destination on top of the stack is removed.
    if (success && !backStack.items.isEmpty() && backStack.items.last() is EditMeetup) backStack.items.removeAt(backStack.items.lastIndex)
}
