/*
 * Sends a trimmed meetup text update and can clear the input field afterwards.
 */
package app.meetup.ui

import app.meetup2.AccountRepository
import app.meetup2.MeetupPendingUpdate
import androidx.compose.runtime.MutableState
import com.lansania.einglas.data.Meetup

suspend fun updateMeetupTextTask(client: AccountRepository, text: String, meetup: Meetup, clearOnSuccess: Boolean, inputState: MutableState<String>, notifyAll: Boolean) {
    val meetupId = meetup.id
            // Text that is only whitespace trims to empty, so no request is sent and ok is false.
            // Longer text keeps its first 140 characters.
            val clamped = text.trim().take(140)
            val ok = if (clamped.isEmpty()) false else client.runWithErrorHandling("update:" + meetupId, { MeetupPendingUpdate(client, clamped, meetupId, notifyAll)() })
            if (ok && clearOnSuccess) {
                inputState.value = ""
            }
}
