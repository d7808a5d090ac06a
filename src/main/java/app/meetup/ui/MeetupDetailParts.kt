/*
 * Supplies the meetup detail screen's actions that reach past the composable tree. The
 * ConfirmDialog entries pair a German question with a MeetupStatusAction, and perform hands that
 * action to meetupStatusChangeTask through repo.launch. addToCalendar and openLocation pass the
 * meetup to other apps through intents. LocationPollSection draws the poll it is given and starts
 * voting, withdrawing and deciding as repository jobs. A changed poll reaches the section only as
 * a new poll argument.
 */
package app.meetup.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meetup2.AccountRepository
import app.meetup2.LocationPoll
import app.theme.LocalAppColors
import app.ui2.SmallSpinner
import com.lansania.einglas.data.Meetup

/** What meetupStatusChangeTask does: the host closes or cancels, a participant leaves. */
enum class MeetupStatusAction { CLOSE, CANCEL, LEAVE }

/** A question the meetup screen asks before an action; [perform] runs the action once confirmed. */
enum class ConfirmDialog(val title: String, val message: String, private val action: MeetupStatusAction) {
    /**
     * Delete maps to CANCEL, not to a removal, so the meetup is cancelled for everyone it was
     * shared with.
     */
    Leave("Absagen?", "Du wirst aus der Liste der Teilnehmenden genommen.", MeetupStatusAction.LEAVE),
    Close("Treffen schließen?", "Danach kann niemand mehr dazukommen.", MeetupStatusAction.CLOSE),
    Delete("Treffen löschen?", "Das Treffen wird für alle abgesagt.", MeetupStatusAction.CANCEL);

    fun perform(repo: AccountRepository, meetup: Meetup) {
        // perform returns at once and the task runs in the repository's app-wide scope, so it
        // keeps running after the dialog or screen closes.
        repo.launch { meetupStatusChangeTask(action, repo, meetup) }
    }
}

/** Nothing of its own: the detail screen keeps the system bars' setting of StatusBarStyle. */
@Composable
fun DetailScreenEffects() = Unit

/** "In Kalender eintragen": a calendar insert with the meetup's title, start, end and place. */
fun addToCalendar(context: Context, meetup: Meetup, place: String) {
    // ACTION_INSERT on the events URI opens a calendar app's new-event editor filled with these
    // values. The times go as epoch milliseconds, and FLAG_ACTIVITY_NEW_TASK lets a non-Activity
    // Context start it.
    val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, meetup.title)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, meetup.startTime.toEpochMilli())
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, meetup.estimatedEndTimeOrFallback.toEpochMilli())
        .putExtra(CalendarContract.Events.EVENT_LOCATION, place)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** "In Karten öffnen": a geo: address of the meetup's place (at its coordinates when known). */
fun openLocation(context: Context, location: String, meetup: Meetup) {
    val lat = meetup.latitude
    val lng = meetup.longitude
    // Both coordinates are needed, or "0,0" is used, which with a q parameter makes the maps app
    // search the text. For example, 52.5 and 13.4 give "geo:52.5,13.4?q=…".
    val at = if (lat != null && lng != null) "$lat,$lng" else "0,0"
    // Uri.encode escapes spaces and punctuation in the place name, so the whole name stays one
    // query value.
    val uri = Uri.parse("geo:$at?q=" + Uri.encode(location))
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * The open place poll for those who may vote: each place with its votes, a tap votes for it (again
 * on the own choice does nothing), "Stimme zurückziehen" withdraws the own vote; the host decides
 * the place ("Welchen Ort festlegen?"), which ends the poll.
 */
@Composable
fun LocationPollSection(repo: AccountRepository, meetup: Meetup, poll: LocationPoll) {
    val colors = LocalAppColors.current
    // Holds the id of the option whose vote is being sent, which shows its spinner. The
    // MutableState itself, not its value, goes to NameChangeHandler.
    val voting = remember { mutableStateOf<Any?>(null) }
    var deciding by remember { mutableStateOf(false) }
    // Null when the current user has not voted. It chooses the checked icon, whether the withdraw
    // button shows, and the "" passed to the handler.
    val myVote = poll.voteOf(repo.currentUser().id)
    // Sorted by position, so the rows and the decide dialog list the places in the same order.
    val options = poll.options.sortedBy { it.position }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("Ort wird abgestimmt", color = colors.textSecondary, fontSize = 15.sp)
        options.forEach { option ->
            val mine = option.id == myVote
            // The row is always clickable; whether the poll is still open (closedAt == null) is
            // passed to the handler. Role.RadioButton with selected lets accessibility services
            // announce the own choice.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable(role = Role.RadioButton, onClick = NameChangeHandler(poll.closedAt == null, myVote ?: "", option, repo, voting, meetup))
                    .semantics { selected = mine }
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // No content description, because the row's semantics already carry the selected
                // state.
                Icon(
                    if (mine) Icons.Filled.CheckCircle else Icons.Filled.RadioButtonUnchecked,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = if (mine) colors.accent else colors.textSecondary,
                )
                Text(option.label, Modifier.weight(1f), color = colors.textPrimary, fontSize = 16.sp)
                if (voting.value == option.id) SmallSpinner(colors.textSecondary, 16.dp)
                Text("${poll.voteCount(option.id)}", color = colors.textSecondary, fontSize = 15.sp)
            }
        }
        if (myVote != null) {
            TextButton(onClick = { repo.launch { WithdrawVoteJob(repo, meetup) } }, contentPadding = PaddingValues(0.dp)) {
                Text("Stimme zurückziehen")
            }
        }
        // Only the host, found by comparing hostID with the current user's id, gets the decide
        // button.
        if (meetup.hostID == repo.currentUser().id) {
            TextButton(onClick = { deciding = true }, contentPadding = PaddingValues(0.dp)) { Text("Ort festlegen") }
        }
    }
    // The dialog has no confirm button because each place is its own button. A tap clears deciding
    // before DecideMeetupJob starts, so the dialog closes at once. deciding is remembered state,
    // so it resets when the section leaves composition.
    if (deciding) {
        AlertDialog(
            onDismissRequest = { deciding = false },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { deciding = false }) { Text("Abbrechen") } },
            title = { Text("Welchen Ort festlegen?") },
            text = {
                Column {
                    Text("Die Abstimmung endet und der Ort wird für alle Teilnehmenden zum Treffpunkt.")
                    options.forEach { option ->
                        TextButton(onClick = {
                            deciding = false
                            repo.launch { DecideMeetupJob(repo, option, meetup) }
                        }) { Text(option.label) }
                    }
                }
            },
        )
    }
}
