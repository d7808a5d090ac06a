/*
 * Renders the meetup screen body: a hint line wrapping the invite content, then a labeled footer
 * block. The hint text depends on whether the current user is a participant, and the other state
 * holders are passed through unchanged to the two child composables.
 */
package app.meetup.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.layout.ScaffoldScope
import app.meetup2.AccountRepository
import app.ui2.showLabeledBlock
import com.lansania.einglas.data.Meetup

@Composable
internal fun ScaffoldScope.MeetupScreenContent(
    repository: AccountRepository,
    meetup: Meetup,
    history: MutableState<Any?>,
    updates: MutableState<Any?>,
    sink: MutableState<Any?>,
    parts: MutableState<Any?>,
    count: Int,
    links: MutableState<Any?>,
    repliesLoader: MutableIntState,
) {
    // Joined means findOwnParticipant returned a non-null participant for this meetup.
    val joined = repository.findOwnParticipant(meetup) != null
    // Both texts say that only participants see the exact meeting point; the joined text adds that
    // entering one here ends the location poll.
    val s = if (joined) "Den genauen Treffpunkt sehen nur Teilnehmende. Tr\u00e4gst du hier einen ein, endet die Ort-Abstimmung." else "Den genauen Treffpunkt sehen nur Teilnehmende."
    IconLabel(s) { app.invite.MeetupScreenContent(history, updates, sink, parts) }
    showLabeledBlock { MeetupFooterContent(count, links, repliesLoader) }
}
