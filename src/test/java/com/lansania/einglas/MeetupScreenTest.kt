package com.lansania.einglas

import android.content.Intent
import android.net.ConnectivityManager
import android.provider.CalendarContract
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import java.time.Instant
import java.time.temporal.ChronoUnit

/** The meetup screen and what participants and the host do there, through MainActivity against the stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h820dp")
class MeetupScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val server get() = rule.activity.getString(R.string.supabase_url)

    private fun click(text: String, substring: Boolean = false) {
        rule.waitFor(text, substring)
        val node = rule.onNodeWithText(text, substring = substring)
        // Nodes outside the scrolling content (the action bar, sheets, dialogs) are clicked as they are;
        // the click goes to the node itself, not to the tab row that lies over the screen's end.
        runCatching { node.performScrollTo() }
        node.performSemanticsAction(SemanticsActions.OnClick)
        // The screen recomposes before the next step (a second tap reads the new state).
        rule.waitForIdle()
    }

    /** Waits until [condition] (on the stand-in's data or the app's state) holds, letting the app run meanwhile. */
    private fun serverShows(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            rule.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "the stand-in's data didn't change" }
            Thread.sleep(200)
        }
    }

    /** Gustav, in Hanna's circle (and with [joined] among the participants), opens her meetup: he and its id. */
    private fun guestOpensHannasMeetup(joined: Boolean = false): Pair<StandInUser, String> {
        val host = StandInUser(server, "Hanna")
        val guest = StandInUser(server, "Gustav")
        val meetup = host.meetup(host.circleWith(guest))
        if (joined) guest.rpc("join_meetup", """{"p_meetup_id":"$meetup"}""")
        rule.signIn(guest)
        rule.openMeetup(meetup, "Feierabendbier")
        return guest to meetup
    }

    private fun gone(text: String) = rule.waitUntilDoesNotExist(hasText(text), 20_000)

    @Test
    fun aGuestAttendsLeavesDeclinesAndTakesTheDeclineBack() {
        val (guest, meetup) = guestOpensHannasMeetup()
        rule.waitFor("Gastgeber: Hanna", substring = true)
        rule.onNodeWithText("Dabei (1)").assertExists()
        // The exact place shows only to participants.
        rule.onNodeWithText("Der genaue Treffpunkt wird nach deiner Zusage sichtbar.").assertExists()
        click("Bin dabei")
        rule.waitFor("Dabei (2)")
        rule.waitFor("Bar Centrale")
        serverShows { guest.select("meetup_participants?meetup_id=eq.$meetup&user_id=eq.${guest.id}") != "[]" }
        click("Absagen")
        click("Bestätigen")
        rule.waitFor("Dabei (1)")
        serverShows { guest.select("meetup_participants?meetup_id=eq.$meetup&user_id=eq.${guest.id}") == "[]" }
        click("Kann nicht")
        rule.waitFor("Kann nicht: Du")
        assertEquals(1, Json.parseToJsonElement(guest.select("meetup_declines?meetup_id=eq.$meetup")).jsonArray.size)
        click("Absage zurücknehmen")
        gone("Kann nicht: Du")
        assertEquals("[]", guest.select("meetup_declines?meetup_id=eq.$meetup"))
    }

    @Test
    fun theHostPausesReopensAndDeletesTheMeetup() {
        val host = StandInUser(server, "Hanna")
        val meetup = host.meetup(host.circleWith())
        rule.signIn(host)
        rule.openMeetup(meetup, "Feierabendbier")
        click("Verwalten")
        click("Pausieren")
        rule.waitFor("Pausiert", substring = true)
        // The sheet stays open, its action busy, until the sync after the change is done.
        gone("Zeit ändern")
        click("Verwalten")
        click("Wieder öffnen")
        rule.waitFor("Offen", substring = true)
        gone("Zeit ändern")
        click("Verwalten")
        click("Löschen")
        click("Bestätigen")
        gone("Feierabendbier")
        serverShows { host.select("meetups?id=eq.$meetup&select=status").contains("cancelled") }
    }

    @Test
    fun aParticipantPostsAQuickTextAndAnUpdateEditsAndDeletesIt() {
        val (guest, meetup) = guestOpensHannasMeetup(joined = true)
        click("Wo seid ihr genau?")
        serverShows { guest.select("meetup_updates?meetup_id=eq.$meetup").contains("Wo seid ihr genau?") }
        // More than 140 characters can't be sent.
        val field = rule.onNode(hasSetTextAction())
        field.performScrollTo().performTextInput("x".repeat(141))
        rule.onNodeWithText("Senden").assertIsNotEnabled()
        field.performTextClearance()
        field.performTextInput("Komme mit dem Rad")
        click("Senden")
        serverShows { guest.select("meetup_updates?meetup_id=eq.$meetup").contains("Komme mit dem Rad") }
        gone("wird gesendet")
        // The shown update is the server's row (its id known to the stand-in) before it is deleted.
        val repo = (rule.activity.application as EinGlasApp).repository!!
        serverShows { repo.meetupUpdates().any { it.body == "Komme mit dem Rad" && guest.select("meetup_updates?id=eq.${it.id}").contains("Rad") } }
        rule.waitFor("Komme mit dem Rad")
        // An edited update replaces the one it was made from.
        rule.onNodeWithText("Komme mit dem Rad").performScrollTo().performSemanticsAction(SemanticsActions.OnLongClick)
        click("Bearbeiten")
        field.performTextReplacement("Komme mit dem Bus")
        click("Senden")
        serverShows { repo.meetupUpdates().any { it.body == "Komme mit dem Bus" && guest.select("meetup_updates?id=eq.${it.id}").contains("Bus") } }
        serverShows { !guest.select("meetup_updates?meetup_id=eq.$meetup").contains("Rad") }
        rule.waitFor("Komme mit dem Bus")
        rule.onNodeWithText("Komme mit dem Bus").performScrollTo().performSemanticsAction(SemanticsActions.OnLongClick)
        // A reload while the menu is open (the server lists the oldest first) leaves the menu with its update.
        rule.runOnUiThread { repo.launch { repo.flushSyncBatch() } }
        rule.waitForIdle()
        click("Löschen")
        serverShows { !guest.select("meetup_updates?meetup_id=eq.$meetup").contains("Komme mit dem Bus") }
        gone("Komme mit dem Bus")
    }

    @Test
    fun theHostVotesWithdrawsAndDecidesThePlace() {
        val host = StandInUser(server, "Hanna")
        val meetup = host.pollMeetup(host.circleWith(), "Weinbar Eck", "Kiez Keller")
        rule.signIn(host)
        rule.openMeetup(meetup, "Ortswahl")
        click("Weinbar Eck")
        rule.waitFor("Stimme zurückziehen")
        serverShows { host.select("meetup_location_votes?meetup_id=eq.$meetup") != "[]" }
        click("Stimme zurückziehen")
        gone("Stimme zurückziehen")
        serverShows { host.select("meetup_location_votes?meetup_id=eq.$meetup") == "[]" }
        click("Ort festlegen")
        rule.waitFor("Welchen Ort festlegen?")
        rule.onNode(hasText("Kiez Keller") and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitFor("Per Abstimmung festgelegt")
        rule.onNodeWithText("Kiez Keller").assertExists()
    }

    @Test
    fun someoneWhoHasNotSaidYesCannotVote() {
        val host = StandInUser(server, "Hanna")
        val guest = StandInUser(server, "Gustav")
        val meetup = host.pollMeetup(host.circleWith(guest), "Weinbar Eck", "Kiez Keller")
        rule.signIn(guest)
        rule.openMeetup(meetup, "Ortswahl")
        rule.waitFor("Ort wird abgestimmt – sag zu, um mitzustimmen.")
        rule.onNodeWithText("Weinbar Eck").assertDoesNotExist()
    }

    @Test
    fun mapAndCalendarGetTheMeetupsPlaceAndTimes() {
        val (guest, meetup) = guestOpensHannasMeetup(joined = true)
        val row = Json.parseToJsonElement(guest.select("meetups?id=eq.$meetup&select=start_time,estimated_end_time")).jsonArray[0].jsonObject
        click("In Karten öffnen", substring = true)
        val map = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        assertEquals("geo:52.52,13.4?q=Bar%20Centrale", map.dataString)
        click("In Kalender eintragen")
        val calendar = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals("Feierabendbier", calendar.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("Bar Centrale", calendar.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        assertEquals(Instant.parse(row["start_time"]!!.jsonPrimitive.content).toEpochMilli(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(Instant.parse(row["estimated_end_time"]!!.jsonPrimitive.content).toEpochMilli(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
    }

    @Test
    fun aGuestJoinsLaterWithATime() {
        val (guest, meetup) = guestOpensHannasMeetup()
        click("Später dazukommen")
        rule.waitFor("Speichern")
        // The arrival starts half an hour after the start.
        val start = Instant.parse(Json.parseToJsonElement(guest.select("meetups?id=eq.$meetup&select=start_time")).jsonArray[0].jsonObject["start_time"]!!.jsonPrimitive.content)
        rule.waitFor("${app.meetup2.TimeFormatter.formatTime(start.plusSeconds(1800))} Uhr")
        // It goes back no further than the start, though now is earlier.
        repeat(3) { click("\u2212 15 Min") }
        val eta = app.meetup2.TimeFormatter.formatTime(start)
        click("Speichern")
        rule.waitFor("kommt ca. $eta Uhr")
        serverShows { guest.select("meetup_participants?meetup_id=eq.$meetup&user_id=eq.${guest.id}").contains("joining_later") }
    }

    @Test
    fun theHostEditsAreaPlaceAndLimit() {
        val host = StandInUser(server, "Hanna")
        val meetup = host.meetup(host.circleWith(), place = null)
        rule.signIn(host)
        rule.openMeetup(meetup, "Feierabendbier")
        click("Verwalten")
        click("Bearbeiten")
        rule.waitFor("Treffen bearbeiten")
        rule.onNode(hasSetTextAction() and hasText("Gegend")).performTextReplacement("Neustadt")
        rule.onNode(hasSetTextAction() and hasText("Genauer Treffpunkt (optional)")).performTextInput("Zum Anker")
        rule.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick)
        click("Speichern")
        rule.waitFor("Zum Anker")
        serverShows { host.select("meetups?id=eq.$meetup&select=area,max_participants").let { it.contains("Neustadt") && it.contains("6") } }
        assert(host.select("meetup_locations?meetup_id=eq.$meetup").contains("Zum Anker"))
    }

    @Test
    fun theHostMovesTheStartButNotBeyondFiveHours() {
        val host = StandInUser(server, "Hanna")
        val meetup = host.meetup(host.circleWith())
        val startOf = { Json.parseToJsonElement(host.select("meetups?id=eq.$meetup&select=start_time")).jsonArray[0].jsonObject["start_time"]!!.jsonPrimitive.content.let(Instant::parse).truncatedTo(ChronoUnit.MINUTES) }
        // The picker works in whole minutes.
        val start = startOf().truncatedTo(ChronoUnit.MINUTES)
        rule.signIn(host)
        rule.openMeetup(meetup, "Feierabendbier")
        click("Verwalten")
        click("Zeit ändern")
        click("+ 15 Min")
        click("Speichern")
        serverShows { startOf() == start.plusSeconds(900) }
        rule.waitFor("Start um ${app.meetup2.TimeFormatter.formatTime(start.plusSeconds(900))} Uhr", substring = true)
        // The picker goes up to five hours and five minutes ahead; the server refuses more than five.
        click("Verwalten")
        click("Zeit ändern")
        repeat(20) { click("+ 15 Min") }
        // The message shows on this screen, which has no tab row, for four seconds of the test's clock,
        // which is held meanwhile so that they don't pass at once.
        rule.mainClock.autoAdvance = false
        click("Speichern")
        // (The key's message is read through ErrorCode's table: touching MeetupError first would leave
        // its entries empty, as ErrorCode's static table reads them while MeetupError is still being made.)
        val message = app.meetup2.ErrorCode.errorsByKey["start_time_too_far"]!!.message
        assertEquals("Treffen können maximal 5 Stunden im Voraus geplant werden.", message)
        serverShows { rule.mainClock.advanceTimeByFrame(); rule.onAllNodes(hasText(message)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Zeit verschieben").assertExists()
        rule.mainClock.autoAdvance = true
        assertEquals(start.plusSeconds(900), startOf())
    }

    @Test
    fun aMeetupAtItsLimitIsFullAndARefusedJoinLeavesItAtOnce() {
        val host = StandInUser(server, "Hanna")
        val guest = StandInUser(server, "Gustav")
        val other = StandInUser(server, "Olga")
        val meetup = host.meetup(host.circleWith(guest, other), "Kleine Runde")
        host.rpc("update_meetup_details", """{"p_meetup_id":"$meetup","p_max_participants":2}""")
        other.rpc("join_meetup", """{"p_meetup_id":"$meetup"}""")
        rule.signIn(guest)
        rule.openMeetup(meetup, "Kleine Runde")
        rule.waitFor("Voll\u00a0·", substring = true)
        click("Bin dabei")
        // The server refuses the queued join: the screen says so and shows its participants again.
        rule.waitFor("Diesem Treffen kann gerade niemand beitreten.")
        rule.waitFor("Dabei (2)")
        rule.onNodeWithText("Absagen").assertDoesNotExist()
    }

    @Test
    fun anAttendanceTakenOfflineIsSentOnceTheConnectionIsBack() {
        val (guest, meetup) = guestOpensHannasMeetup()
        standInOffline(server, 30)
        try {
            click("Bin dabei")
            // Offline with loaded data the meetup screen stays; the attendance waits in the queue.
            val repo = (rule.activity.application as EinGlasApp).repository!!
            serverShows { repo.isOffline() && repo.getQueuedActions().isNotEmpty() }
        } finally {
            standInOffline(server, 0)
        }
        assertEquals("[]", guest.select("meetup_participants?meetup_id=eq.$meetup&user_id=eq.${guest.id}"))
        // The network is back.
        val connectivity = rule.activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        serverShows { guest.select("meetup_participants?meetup_id=eq.$meetup&user_id=eq.${guest.id}") != "[]" }
        rule.waitFor("Dabei (2)")
    }

    @Test
    fun aReloadKeepsAJoinThatWaitsOfflineOnItsCard() {
        guestOpensHannasMeetup()
        val repo = (rule.activity.application as EinGlasApp).repository!!
        standInOffline(server, 30)
        try {
            click("Bin dabei")
            serverShows { repo.isOffline() && repo.getQueuedActions().isNotEmpty() }
        } finally {
            standInOffline(server, 0)
        }
        // "Aktualisieren" reloads while the join still waits in the queue.
        rule.onNodeWithContentDescription("Mehr").performSemanticsAction(SemanticsActions.OnClick)
        click("Aktualisieren")
        serverShows { !repo.isOffline() && repo.getQueuedActions().isNotEmpty() }
        click("Treffen")
        rule.waitFor("wird gesendet")
        rule.onNodeWithText("Du dabei", substring = true).assertExists()
    }
}
