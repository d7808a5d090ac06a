package app.meetup.ui

import W5.l_2
import app.meetup2.AccountRepository
import app.meetup2.MeetupPendingUpdate
import androidx.compose.runtime.MutableState
import B1.a_2
import com.lansania.einglas.data.Meetup

suspend fun updateMeetupTextTask(client: AccountRepository, text: String, meetup: Meetup, clearOnSuccess: Boolean, inputState: MutableState<String>) {
    val meetupId = meetup.id
            val clamped = l_2.b0(l_2.c0(text).toString(), 140)
            // Text that ends up empty is never sent and counts as failure, so the input keeps it.
            val ok = if (clamped.isEmpty()) false else client.runWithErrorHandling(a_2.j("update:", meetupId), MeetupPendingUpdate(client, clamped, meetupId))
            // Cleared only when the request succeeded and clearOnSuccess is set.
            if (ok && clearOnSuccess) {
                inputState.value = ""
            }
}
