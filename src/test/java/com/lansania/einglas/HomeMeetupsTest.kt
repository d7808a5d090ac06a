/*
 * Tests the home feed and the meetup create wizard through MainActivity under Robolectric, with
 * data seeded by REST calls. Member creates a user and posts a circle for her when constructed,
 * then seeds meetups through the create_meetup RPC; its signIn waits for the user's name on
 * screen. click waits for a text, scrolls its last match into view where it can, and fires the
 * click action directly. Some tests also read rule.activity.repository or call its create tasks
 * without going through the UI.
 */
package com.lansania.einglas

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.meetup.ui.MeetupEditState
import app.meetup.ui.createMeetupTask
import app.meetup2.CreateMeetup
import app.meetup2.MeetupCategory
import app.meetup2.MeetupError
import app.screens.Navigator
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home tab and the create wizard through MainActivity against the stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h820dp")
class HomeMeetupsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val server get() = rule.activity.getString(R.string.supabase_url)

    private fun waitFor(text: String) = rule.waitUntilAtLeastOneExists(hasText(text), 20_000)
    private fun gone(text: String) = rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
    private fun click(text: String) {
        waitFor(text)
        // onLast picks the last match when several nodes share a text, such as "Treffen starten"
        // once the wizard is open.
        val node = rule.onAllNodesWithText(text).onLast()
        // Nodes in the scrolling content come into view first; the bottom bar's buttons don't scroll.
        // The click goes to the node itself: one scrolled just into view can lie under the tab row.
        runCatching { node.performScrollTo() }
        node.performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Answers the first string value of [key] in the raw JSON; it throws when nothing matches and
     * can't read numbers or null values.
     */
    private fun field(json: String, key: String) = Regex("\"$key\":\"([^\"]+)\"").find(json)!!.groupValues[1]

    /** A user of the stand-in named Mara, in a circle of her own. */
    private inner class Member(val circleName: String = "Stammtisch ${UUID.randomUUID().toString().take(4)}") {
        val user = StandInUser(server, "Mara")
        /**
         * The circle is posted straight to the circles table and its id taken from the answer.
         */
        val circleId = field(user.send("POST", "/rest/v1/circles", """{"name":"$circleName"}"""), "id")

        /**
         * minutes is written as an unquoted JSON number and start in Instant's ISO-8601 form.
         */
        fun meetup(title: String, category: String, start: Instant, minutes: Int) = user.rpc(
            "create_meetup",
            """{"p_title":"$title","p_category":"$category","p_circle_ids":["$circleId"],"p_area":"Neukölln","p_start_time":"$start","p_duration_minutes":$minutes}""",
        )

        fun signIn() {
            rule.signIn(user)
            // A text containing the user's name confirms the signed-in home has shown.
            waitFor("Mara", substring = true)
        }
    }

    /**
     * Overload with an explicit substring flag; the one-argument waitFor matches whole texts only.
     */
    private fun waitFor(text: String, substring: Boolean) = rule.waitUntilAtLeastOneExists(hasText(text, substring = substring), 20_000)

    @Test
    fun aMemberCreatesAMeetupAndSeesItsCard() {
        val member = Member()
        member.signIn()
        waitFor("Lust auf ein Glas?")
        click("Treffen starten")
        waitFor("Getränk wählen")
        click("Wein")
        click("Weiter")
        waitFor("Kreis wählen")
        click(member.circleName)
        // The missing place is listed as still open; tapping it opens the place fields.
        click("Noch offen: Wo")
        rule.onNodeWithText("Gegend / Stadtteil").performTextInput("Kreuzberg")
        click("Weiter")
        click("Treffen starten")
        waitFor("Kreuzberg")
        // The card's category line starts with "Wein · " and goes on with more text, so it is
        // matched by substring.
        waitFor("Wein · ", substring = true)
    }

    @Test
    fun aMeetupWithAPlacePollNeedsTwoDistinctPlaces() {
        Member().signIn()
        click("Treffen starten")
        click("Bier")
        click("Wo")
        click("Ort-Abstimmung einrichten")
        rule.onNodeWithText("Ort 1").performTextInput("Zur Linde")
        // The second place differs from the first only in case and a leading space, yet still
        // counts as a duplicate.
        rule.onNodeWithText("Ort 2").performTextInput(" zur linde")
        waitFor("Jeder Ort darf nur einmal vorkommen.")
        waitFor("Orte eintragen")
        rule.onNodeWithText("Ort 2").performTextReplacement("Café Kranz")
        gone("Jeder Ort darf nur einmal vorkommen.")
        click("Weiter")
        // The only circle's name is read from the repository, since this Member's random name was
        // not kept.
        click(rule.activity.repository.circleList.value.single().name)
        click("Treffen starten")
        waitFor("Ort wird abgestimmt")
        // single() requires exactly one meetup; its options must keep the entered order, with the
        // replaced second place.
        val poll = rule.activity.repository.meetupMap.values.single()
        assertTrue(poll.options.map { it.label } == listOf("Zur Linde", "Café Kranz"))
    }

    @Test
    fun theWizardCutsTitleAndPlaceName() {
        Member().signIn()
        click("Treffen starten")
        // 120 characters are typed but the title keeps 100; the place field likewise keeps 200 of
        // the 250 typed.
        rule.onNodeWithText("Titel (optional)").performTextInput("x".repeat(120))
        rule.onNodeWithText("x".repeat(100)).assertExists()
        click("Wo")
        rule.onNodeWithText("Genauer Ort (optional)").performTextInput("y".repeat(250))
        rule.onNodeWithText("y".repeat(200)).assertExists()
    }

    @Test
    fun aDecidedPlacePollShowsItsPlaceOnTheCard() {
        val member = Member()
        val meetup = member.user.pollMeetup(member.circleId, "Zur Linde", "Café Kranz")
        // Option ids are read by position; position 1 is the second place given at creation, as
        // the card then shows "Café Kranz".
        val option = field(member.user.select("meetup_location_options?meetup_id=eq.$meetup&position=eq.1"), "id")
        member.user.rpc("decide_location_poll", """{"p_meetup_id":"$meetup","p_option_id":"$option"}""")
        member.signIn()
        waitFor("Café Kranz")
        rule.onNodeWithText("Ort wird abgestimmt").assertDoesNotExist()
    }

    @Test
    fun aPastMeetupStartsAgainFilledFromIt() {
        val member = Member()
        // It started three hours ago and lasted 60 minutes, so it is already past when the app
        // loads.
        member.meetup("Feierabendrunde", "kaffee", Instant.now().minus(3, ChronoUnit.HOURS), 60)
        member.signIn()
        waitFor("Vorbei (1)")
        click("Vorbei (1)")
        click("Nochmal starten")
        // Filled from the past meetup: category, place and circle are there, so the wizard can start at once.
        click("Weiter")
        click("Treffen starten")
        waitFor("Heute", substring = true)
        // Exactly one node may bear the title once the restarted meetup exists.
        rule.waitUntil(20_000) { rule.onAllNodesWithText("Feierabendrunde").fetchSemanticsNodes().size == 1 }
        // Exactly one meetup with this title is not ended, so the restart created a new one beside
        // the past meetup.
        assertTrue(rule.activity.repository.getMeetups().count { it.title == "Feierabendrunde" && !it.isEnded() } == 1)
    }

    @Test
    fun theFilterNarrowsTheFeedByCategoryAndCircle() {
        val member = Member()
        member.meetup("Feierabendbier", "bier", Instant.now(), 120)
        member.meetup("Weinprobe", "wein", Instant.now(), 120)
        member.signIn()
        waitFor("Weinprobe")
        // A category chip narrows the feed; "Kaffee" matches no meetup, so its empty text shows.
        click("Wein")
        gone("Feierabendbier")
        rule.onNodeWithText("Weinprobe").assertExists()
        click("Kaffee")
        waitFor("Nichts mit Kaffee")
        // Choosing the circle chip then shows both meetups again.
        click(member.circleName)
        waitFor("Feierabendbier")
        rule.onNodeWithText("Weinprobe").assertExists()
    }

    @Test
    fun aStartIsAtMostFiveHoursAhead() {
        Member().signIn()
        val repo = rule.activity.repository
        // waitForIdle inside the condition lets the first load run; single() below needs the
        // circle list filled.
        rule.waitUntil(20_000) { rule.waitForIdle(); repo.circleList.value.isNotEmpty() }
        val circleId = repo.circleList.value.single().id
        // The create task moves a later start to five hours ahead; the server takes it.
        val state = MeetupEditState(circleId, null).apply { area = "Mitte" }
        // Six hours ahead, one hour past the limit.
        runBlocking { createMeetupTask(state, repo, "Spät", MeetupCategory.BIER, "Mitte", Instant.now().plus(6, ChronoUnit.HOURS), null, "", Navigator()) }
        waitFor("Spät")
        // Instant.now() here is later than when the start was set, so the bound holds even if the
        // task set exactly five hours ahead.
        assertTrue(repo.getMeetups().single().startTime <= Instant.now().plus(5, ChronoUnit.HOURS))
        // A start the server refuses shows its German message.
        val params = buildJsonObject {
            put("p_title", "Zu spät")
            put("p_category", "bier")
            put("p_circle_ids", JsonArray(listOf(JsonPrimitive(circleId))))
            put("p_area", "Mitte")
            put("p_start_time", Instant.now().plus(6, ChronoUnit.HOURS).toString())
        }
        // The parameters go straight to CreateMeetup, skipping the create task's correction, so
        // the server gets six hours and refuses; runWithErrorHandling shows its message on screen.
        runBlocking { repo.runWithErrorHandling("create-meetup", CreateMeetup(repo, params)) }
        waitFor(MeetupError.TOO_FAR_AHEAD.message)
    }
}
