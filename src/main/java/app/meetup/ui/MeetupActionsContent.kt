/*
 * Picks and draws one set of action controls for a meetup inside a caller's row. The first true
 * case wins: the dissolve flag shows a restart button; an open meetup the caller may join shows a
 * manage button; a participant gets a status pill with a dropdown menu; a joinable meetup offers
 * join and later buttons; anything else shows a read-only status text. Primary buttons use the
 * row's button modifier, and secondary ones take their width from the fill lambda. All callbacks
 * and repositories come in through the constructor, so the class itself holds no state beyond what
 * Compose remembers.
 */
package app.meetup.ui

import S0.A_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.Participant
import kotlin.jvm.internal.D_2
import app.meetup2.AccountRepository
import app.meetup2.AttendanceStatus
import app.meetup2.MeetupStatus
import app.support2.E3_2
import app.support2.F3_2
import app.support2.J4_2
import app.support2.W3_2
import app.support2.h4
import app.support2.r3
import app.support2.u4_2
import app.screens.ItemStore
import app.ui2.LabelContent
import app.ui2.LoadingLabelContent
import app.ui2.ParticipantMenuItems
import app.ui2.SecondaryLabelContent
import app.ui2.SetBooleanAction
import app.theme.MeetupColors
import app.theme.displayFontFamily

/**
 * Action row content of a meetup: restart, manage and update, the participant's status menu,
 * join and later buttons, or the meetup's status.
 *
 * @param dissolve Whether only the restart button is shown
 * @param canJoin Whether the manage button may be shown for an open meetup
 * @param onManage Manage callback
 * @param onUpdate Update callback
 * @param fill Modifier for secondary buttons of the given width
 * @param onMenuAction Callback handed to the participant's status menu
 */
class MeetupActionsContent(
    val dissolve: Boolean,
    val navigator: ItemStore,
    val meetup: Meetup,
    val canJoin: Boolean,
    val onManage: () -> Unit,
    val participant: Participant?,
    val onUpdate: () -> Unit,
    val fill: RowScope.(Dp) -> Modifier,
    val poll: AccountRepository,
    val colors: MeetupColors,
    val onMenuAction: () -> Unit,
) {

    /**
     * Called with the caller's RowScope so that the sized modifiers can use row-only layout. It
     * must run inside composition because it uses remember.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        val status = meetup.status

        // The checks run in a fixed order, so dissolve hides every later case even when the user
        // is a participant.
        if (dissolve) {
            // Keyed on navigator and meetup, so the action is rebuilt only when one of them
            // changes.
            val restart = remember(navigator, meetup) { MeetupItemsAction(navigator, meetup, 2) }
            LabelContent("Nochmal starten", restart, rowScope.buttonModifier(), icon = J4_2.a())
        } else if (canJoin && status.isOpen()) {
            LabelContent("Verwalten", onManage, rowScope.buttonModifier(), icon = Icons.Filled.Tune)
            // In this case the Update button needs a participant, but the participant case further
            // down always shows it.
            if (participant != null) {
                SecondaryLabelContent("Update", onUpdate, rowScope.fill(136.dp), icon = W3_2.a())
            }
        } else if (participant != null) {
            // Holds whether the status menu is open. It has no key, so it survives recompositions
            // but resets whenever this case leaves and re-enters composition.
            val confirmed = remember { mutableStateOf(false) }
            Box(modifier = rowScope.buttonModifier()) {
                // ATTENDING gives a plain label, and every other status appends the estimated
                // arrival time.
                val statusLabel = if (participant.status == AttendanceStatus.ATTENDING) {
                    "Dabei"
                } else {
                    val eta = participant.formatEstimatedArrivalTime()
                    "Dabei \u00b7 ca. " + (eta ?: "") + " Uhr"
                }
                // Remembered once with the same state object, so tapping the pill always acts on
                // the menu's own expanded flag.
                val openMenu = remember { SetBooleanAction(confirmed, 23) }
                // Keyed on participant, so the semantics are rebuilt when the participant object
                // changes.
                val participantSemantics = remember(participant) { D_2(20, participant) }
                // The padding comes after clickable, so the tap target also covers the 20.dp
                // horizontal padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 50.dp)
                        .let { u4_2.a(it, RoundedCornerShape(25)) }
                        .background(colors.accent)
                        .clickable(role = Role.Button, onClick = openMenu)
                        .semantics(mergeDescendants = false, properties = participantSemantics)
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(E3_2.b(), contentDescription = null, modifier = Modifier.size(20.dp), tint = colors.onAccent)
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = statusLabel,
                        color = colors.onAccent,
                        fontSize = r3.c(17),
                        fontWeight = A_2.n,
                        fontFamily = displayFontFamily,
                        maxLines = 1,
                    )
                    Spacer(Modifier.width(6.dp))
                    Icon(h4.b(), contentDescription = null, modifier = Modifier.size(20.dp), tint = colors.onAccent)
                }
                // The menu reads the same state that the pill sets, and its dismissal uses a
                // second remembered action on that state.
                DropdownMenu(
                    expanded = confirmed.value,
                    onDismissRequest = remember { SetBooleanAction(confirmed, 24) },
                ) {
                    // The menu items get the expanded state as well as the meetup, navigator and
                    // callback.
                    ParticipantMenuItems(confirmed, meetup, navigator, onMenuAction, colors)
                }
            }
            // The Update button sits beside the pill at 136.dp, the same width as in the manage
            // case.
            SecondaryLabelContent("Update", onUpdate, rowScope.fill(136.dp), icon = W3_2.a())
        } else if (Meetup.isJoinable(meetup)) {
            // The join action is keyed on poll and meetup. The same poll is passed to
            // LoadingLabelContent alongside it.
            val join = remember(poll, meetup) { JoinMeetupAction(poll, meetup, null) }
            LoadingLabelContent(poll, "Ich komme dazu", join, rowScope.buttonModifier(), icon = F3_2.a())
            val later = remember(navigator, meetup) { MeetupItemsAction(navigator, meetup, 3) }
            // The later button is 116.dp wide, narrower than the 136.dp Update button.
            SecondaryLabelContent("Später", later, rowScope.fill(116.dp))
        } else {
            // This fallback shows no action, only a pill with the meetup's status.
            Box(
                modifier = rowScope.buttonModifier()
                    .heightIn(min = 50.dp)
                    .let { u4_2.a(it, CircleShape) }
                    .background(colors.muted),
                contentAlignment = Alignment.Center,
            ) {
                val participantCount = meetup.participants.size
                val maxCount = meetup.maxParticipants
                // Only a FULL meetup with a maximum shows counts; for example, 6 participants of 6
                // gives "Voll · 6 von 6". A FULL meetup without a maximum, and every other status,
                // uses the status label.
                val statusText = if (status == MeetupStatus.FULL && maxCount != null) {
                    "Voll \u00b7 $participantCount von $maxCount"
                } else {
                    status.label
                }
                Text(
                    text = statusText,
                    color = colors.onMuted,
                    fontSize = r3.c(17),
                    fontWeight = A_2.n,
                    fontFamily = displayFontFamily,
                )
            }
        }
    }
}
