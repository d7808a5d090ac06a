/*
 * Exercises the home tab's availability switch, cheers proposals and offline line through
 * MainActivity. One account signs in through the UI, and a second acts only through server
 * requests. The lazy members create both accounts and their shared circle on first use, after the
 * rule has launched the activity, because the server URL is read from it. Checks read server rows
 * back as raw JSON text and look for ids or fields by string matching, and repo gives access to
 * the app's live AccountRepository.
 */
package com.lansania.einglas

import android.net.ConnectivityManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.meetup2.PendingActionKind
import com.lansania.einglas.data.Availability
import com.lansania.einglas.data.PendingAction
import com.lansania.einglas.data.PendingActionQueue
import java.time.Instant
import kotlinx.serialization.json.jsonPrimitive
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Availability, cheers and the offline line on the home tab, through MainActivity against the stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class CheersFlowTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val server get() = rule.activity.getString(R.string.supabase_url)
    /**
     * The !! fails the test if the app has not yet created its repository.
     */
    private val repo get() = (rule.activity.application as EinGlasApp).repository!!

    /**
     * Returns the first string value under name; a missing field throws and fails the test.
     */
    private fun field(json: String, name: String) = Regex("\"$name\":\"([^\"]+)\"").find(json)!!.groupValues[1]

    /**
     * Unlike the account tests, this matches by substring, so longer labels that contain the text
     * also count.
     */
    private fun waitFor(text: String) = rule.waitUntilAtLeastOneExists(hasText(text, substring = true), 20_000)

    /** Signs [member] in through the sign-in screen and waits for the home tab. */
    private fun signIn(member: StandInUser) {
        rule.signIn(member)
        waitFor("Ich hätte heute Zeit")
    }

    // Anna (signed in in the app) and Berta (at the stand-in) share a circle.
    private val anna by lazy { StandInUser(server, "Anna Beispiel") }
    private val berta by lazy { StandInUser(server, "Berta Muster") }
    /**
     * Evaluating circleId creates anna, then berta, then their circle, so the first test step that
     * needs it triggers all three.
     */
    private val circleId by lazy { anna.circleWith(berta) }

    /** Berta proposes a beer in an hour in the Kiez; Anna signs in and sees it. */
    private fun signInBesideBertasCheers() {
        // The start time is an hour ahead, so the proposal is still upcoming when Anna's tab
        // loads.
        berta.rpc("propose_cheers", """{"p_circle_id":"$circleId","p_category":"bier","p_start_time":"${Instant.now().plusSeconds(3600)}","p_area":"Kiez"}""")
        signIn(anna)
        waitFor("Anstoßen")
    }

    @Test
    fun oneWhoHasTimeTodayIsSeenByTheOtherMembers() {
        // Berta's availability row is written directly and ends 7200 s (two hours) from now.
        berta.send("POST", "/rest/v1/circle_availability", """{"circle_id":"$circleId","user_id":"${berta.id}","available_until":"${Instant.now().plusSeconds(7200)}"}""")
        signIn(anna)
        waitFor("Berta hätte heute Zeit.")
        rule.onNode(isToggleable()).performClick()
        waitFor("Deine Kreise sehen, dass du Zeit hast – bis 3 Uhr nachts.")
        assertTrue(berta.select("circle_availability?user_id=eq.${anna.id}").contains(circleId))
    }

    @Test
    fun availabilityEndsAtThreeInTheMorningAndAnEndedOneIsNotShown() {
        // An end 60 s in the past marks an availability that is over, which the tab must leave
        // out.
        berta.send("POST", "/rest/v1/circle_availability", """{"circle_id":"$circleId","user_id":"${berta.id}","available_until":"${Instant.now().minusSeconds(60)}"}""")
        signIn(anna)
        waitFor("Zeig deinen Kreisen, dass du heute Zeit hättest.")
        rule.onNodeWithText("Berta", substring = true).assertDoesNotExist()
        rule.onNode(isToggleable()).performClick()
        waitFor("Deine Kreise sehen, dass du Zeit hast")
        val until = field(berta.select("circle_availability?user_id=eq.${anna.id}"), "available_until")
        // The stored end is compared with a freshly computed computeAvailableUntil, so the saved
        // value must be that computed end time, not an offset from the moment of the tap.
        assertEquals(Availability.computeAvailableUntil(), Instant.parse(until))
    }

    @Test
    fun aSecondClinkTurnsTheCheersIntoAMeetup() {
        signInBesideBertasCheers()
        rule.onNodeWithText("Anstoßen").performClick()
        // The confirmed state is checked through a content description, not visible text.
        rule.waitUntilAtLeastOneExists(hasContentDescription("Steht!", substring = true), 20_000)
        // single() requires exactly one circle, and its meetupID must be set once the second clink
        // has turned the cheers into a meetup.
        val meetupId = repo.getCircles().single().meetupID!!
        assertTrue(berta.select("meetup_participants?meetup_id=eq.$meetupId").contains(anna.id))
    }

    @Test
    fun aChangedIdeaIsClinkedAgainAndAnOldClinkNoLongerCounts() {
        signInBesideBertasCheers()
        rule.onNodeWithText("Getränk").performClick()
        waitFor("Getränk ändern")
        // The home tab's category filter has a "Wein" chip too: the option meant is the sheet's.
        rule.onNode(hasText("Wein") and hasAnyAncestor(hasAnyDescendant(hasText("Getränk ändern")))).performClick()
        rule.onNodeWithText("Ändern und anstoßen").performClick()
        rule.waitUntilAtLeastOneExists(hasContentDescription("Wein", substring = true), 20_000)
        // Berta's clink was for the old idea: Anna's new one alone makes no meetup.
        val row = berta.select("circle_cheers?circle_id=eq.$circleId&select=*,cheers_votes(*)")
        // A version of 2 is the edited idea, and status open means no meetup yet. Berta's id must
        // not appear after the cheers_votes key, which shows her earlier clink no longer counts.
        // The row text is the assert message, to help when the check fails.
        assertTrue(row, row.contains("\"version\":2") && row.contains("\"status\":\"open\"") && !row.substringAfter("cheers_votes").contains(berta.id))
        assertTrue(repo.getCircles().single().hasVoted(anna.id))
    }

    @Test
    fun offlineTheHomeTabCountsTheWaitingChangesUntilTheQueueIsSent() {
        val meetupId = berta.rpc(
            "create_meetup",
            """{"p_title":"Feierabend","p_category":"bier","p_circle_ids":["$circleId"],"p_area":"Kiez","p_start_time":"${Instant.now().plusSeconds(3600)}"}""",
        ).jsonPrimitive.content
        signIn(anna)
        val connectivity = shadowOf(rule.activity.getSystemService(ConnectivityManager::class.java))
        val network = org.robolectric.shadows.ShadowNetwork.newInstance(1)
        // Reporting the network as lost on the UI thread makes the app treat itself as offline
        // before the queue is set.
        rule.runOnUiThread { connectivity.networkCallbacks.forEach { it.onLost(network) } }
        rule.runOnUiThread {
            // A JOIN action is queued by hand while offline, so the repository has no chance to
            // send it before onAvailable.
            val join = PendingAction(UUID.randomUUID().toString(), PendingActionKind.JOIN, meetupId, "Feierabend", Instant.now().plusSeconds(7200), createdAt = Instant.now())
            repo.setPendingQueue(PendingActionQueue(actions = listOf(join)))
        }
        // The offline line must count the one queued join and show the time of the data being
        // displayed.
        waitFor("Offline – 1 Zusage wartet")
        rule.onNodeWithText("Stand von", substring = true).assertExists()
        // The meetup's card marks the waiting join.
        rule.onNodeWithText("wird gesendet").assertExists()
        rule.runOnUiThread { connectivity.networkCallbacks.forEach { it.onAvailable(network) } }
        // The line goes once the repository has sent the queue: each check waits for idle (see PushFlowTest.waitUntil).
        rule.waitUntil(20_000) { rule.waitForIdle(); rule.onAllNodes(hasText("Offline", substring = true)).fetchSemanticsNodes().isEmpty() }
        // The join showing up on the server proves the queue was actually sent, not just cleared.
        assertTrue(berta.select("meetup_participants?meetup_id=eq.$meetupId").contains(anna.id))
    }
}
