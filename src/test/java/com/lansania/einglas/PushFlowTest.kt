/*
 * Drives push flows end to end under Robolectric, with accounts made over the server's HTTP API.
 * Each test first calls sharedCircle: it signs the first account into the running app through its
 * repository and waits until the carrier's token is stored on the server. Only then does it
 * trigger a server event as the second account. The tests compare carrier.deliver() with the
 * number of pushes the event should cause, then read the posted notifications from the shadow
 * NotificationManager. A tap is replayed by handing the PendingIntent's saved intent to
 * MainActivity.handleIntent. That sets repository.pendingAction, and the tests treat the action as
 * taken once it is null again.
 */
package com.lansania.einglas

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import app.meetup2.CheersAction
import app.meetup2.Meetup2
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.carrier.PushCarrier

/**
 * Push messages from the stand-in server's events through the carrier stand-in (stubs/carrier) and
 * the app's PushMessagingService to a notification, and from its tap through MainActivity to the
 * main screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h820dp")
class PushFlowTest {
    /**
     * Starts MainActivity for each test; server, repository and carrier are all read through its
     * activity, so they are valid only after the rule has launched it.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Read from the app's own resource, so the test's HTTP calls reach the same server the app
     * syncs with.
     */
    private val server get() = rule.activity.getString(R.string.supabase_url)
    private val repository get() = rule.activity.repository
    /**
     * Built on first use, after the activity exists; this one instance is the one whose token
     * sharedCircle waits for and whose deliver() the tests call.
     */
    private val carrier by lazy { PushCarrier(rule.activity.application) }

    /** An account at the stand-in: its session token and id. */
    private inner class Account(val email: String = "push-${UUID.randomUUID()}@example.org") {
        val token: String
        val id: String

        /**
         * Signs up by the one-time-code path: the otp call creates the user and a code, code()
         * reads that code back from the server, and verify turns it into a session, so the steps
         * must run in this order.
         */
        init {
            call("POST", "/auth/v1/otp", """{"email":"$email","create_user":true}""")
            val session = call("POST", "/auth/v1/verify", """{"type":"email","email":"$email","token":"${code(email)}"}""")
            // The session body is matched by regex, not parsed: the first access_token value and
            // the first 36-character id value it contains.
            token = Regex("\"access_token\":\"([^\"]+)\"").find(session)!!.groupValues[1]
            id = Regex("\"id\":\"([0-9a-f-]{36})\"").find(session)!!.groupValues[1]
            // The name is built from the id, so every account's name differs from every other's.
            call("PATCH", "/rest/v1/profiles?id=eq.$id", """{"name":"Name $id"}""", token)
            // Uses the app's own TERMS_VERSION constant, so the accepted version is the one this
            // app build carries.
            rpc("accept_terms", """{"p_version":"${app.meetup2.AccountRepository.TERMS_VERSION}"}""")
        }

        fun rpc(name: String, body: String) = call("POST", "/rest/v1/rpc/$name", body, token)
        fun get(path: String) = call("GET", path, null, token)
        fun patch(path: String, body: String) = call("PATCH", path, body, token)
    }

    /**
     * Adds the Bearer header only when a token is given, as sign-up and the code lookup go without
     * one. The status is not checked, so an error body is returned like any other and fails later
     * at a regex or assertion.
     */
    private fun call(method: String, path: String, body: String?, token: String? = null): String {
        val request = HttpRequest.newBuilder(URI("$server$path"))
            .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
            .header("Content-Type", "application/json")
            .header("apikey", "stub-anon-key")
        token?.let { request.header("Authorization", "Bearer $it") }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body()
    }

    /**
     * The !! fails the test at once if the server's body holds no numeric code for this email.
     */
    private fun code(email: String) = Regex("\"code\":\"(\\d+)\"").find(call("GET", "/__stub/otp?email=$email", null))!!.groupValues[1]

    /**
     * Waits for [condition] on the app's state. Under Robolectric rule.waitUntil alone neither runs
     * the main looper nor hands state changes to the composition, so each check waits for idle first.
     */
    private fun waitUntil(condition: () -> Boolean) = rule.waitUntil(20_000) { rule.waitForIdle(); condition() }

    /**
     * [first] and a second account share a circle; [first] is signed in to the app, past the
     * intro, with the carrier's token registered. Returns the second account and the circle's id.
     */
    private fun sharedCircle(first: Account): Pair<Account, String> {
        val second = Account()
        // The RPC's JSON carries both the circle's id and its invite_code; the second account
        // joins with the latter.
        val circle = first.rpc("create_circle", """{"p_name":"Stammtisch"}""")
        val circleId = Regex("\"id\":\"([0-9a-f-]{36})\"").find(circle)!!.groupValues[1]
        second.rpc("join_circle_by_code", """{"p_code":"${Regex("\"invite_code\":\"(\\w+)\"").find(circle)!!.groupValues[1]}"}""")
        // Granted up front, so the app may post notifications without a permission prompt during
        // the test.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        EinGlasApp.prefs(rule.activity).edit().putBoolean("hasSeenIntro", true).apply()
        rule.runOnUiThread { carrier.connect() }
        // Signs in through the repository rather than the sign-in screen; sendLoginOtp has to come
        // first so that code() finds a code to pass to loadSession.
        repository.launch {
            repository.sendLoginOtp(first.email)
            repository.loadSession(first.email, code(first.email))
        }
        waitUntil { repository.lastSyncAt.value != null }
        // Polls the server until the carrier's token is among the first account's push tokens; an
        // event created earlier would have no token to send to.
        waitUntil { first.get("/rest/v1/push_tokens?select=token").contains(carrier.token) }
        return second to circleId
    }

    /**
     * The RPC returns the new meetup's id as a JSON string, and trim('"') strips its quotes.
     */
    private fun newMeetup(host: Account, circleId: String): String = host.rpc(
        "create_meetup",
        """{"p_title":"Feierabendbier","p_category":"bier","p_circle_ids":["$circleId"],"p_area":"Kiez","p_start_time":"${Instant.now().plusSeconds(3600)}"}""",
    ).trim('"')

    private fun notifications(): List<Notification> =
        shadowOf(rule.activity.getSystemService(NotificationManager::class.java)).allNotifications

    /** A tap on [intent]: the running MainActivity gets its intent, as its onNewIntent hands it on. */
    private fun tap(intent: PendingIntent) = open(shadowOf(intent).savedIntent)

    private fun open(intent: Intent) = rule.runOnUiThread { rule.activity.handleIntent(intent) }

    /**
     * Returns the raw JSON rows; the tests only check whether an account's id occurs in them.
     */
    private fun participants(viewer: Account, meetupId: String) =
        viewer.get("/rest/v1/meetup_participants?select=user_id&meetup_id=eq.$meetupId")

    @Test
    fun aNewMeetupInASharedCircleNotifiesAndItsZusagenOpensAndAttendsIt() {
        val first = Account()
        val (second, circleId) = sharedCircle(first)
        val meetupId = newMeetup(second, circleId)
        // One new meetup in a circle with one other member is expected to cause exactly one push.
        assertEquals(1, carrier.deliver())
        val notification = notifications().single()
        assertEquals("meetups", notification.channelId)
        val rsvp = notification.actions.single()
        assertEquals("Zusagen", rsvp.title)
        tap(rsvp.actionIntent)
        // The action button's intent asks for the meetup with its join sheet open; the content
        // intent in the next test asks for it without.
        assertEquals(Meetup2(meetupId, openJoinSheet = true), repository.pendingAction.value)
        // The main screen takes the action (opening the meetup) and attends it.
        waitUntil { repository.pendingAction.value == null && participants(second, meetupId).contains(first.id) }
    }

    @Test
    fun aTapOnAnUpdatesNotificationOpensItsMeetupWithoutAttending() {
        val first = Account()
        val (second, circleId) = sharedCircle(first)
        val meetupId = newMeetup(first, circleId)
        second.rpc("join_meetup", """{"p_meetup_id":"$meetupId"}""")
        second.rpc("post_meetup_update", """{"p_meetup_id":"$meetupId","p_body":"Bin in 10 Minuten da"}""")
        // The join and the update are expected to cause two pushes; the update's notification is
        // picked by its channel and by text ending with the update's body.
        assertEquals(2, carrier.deliver())
        val update = notifications().single { it.channelId == "updates" && it.extras.getString(Notification.EXTRA_TEXT)!!.endsWith("Bin in 10 Minuten da") }
        assertTrue(update.actions.isNullOrEmpty())
        tap(update.contentIntent)
        assertEquals(Meetup2(meetupId, openJoinSheet = false), repository.pendingAction.value)
        waitUntil { repository.pendingAction.value == null }
        rule.waitForIdle()
        // No error after the action is taken shows that the meetup was found and opened.
        assertEquals(null, repository.error.value)
    }

    @Test
    fun aTapOnACheersNotificationAsksForTheCheersPromptOfItsCircle() {
        val first = Account()
        val (second, circleId) = sharedCircle(first)
        // Two hours past the current hour at minute five, e.g. at 14:37 truncation gives 14:00,
        // plus two hours 16:00, then minute five 16:05; the fixed minute makes the prompt's time
        // text predictable.
        val start = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS).plusHours(2).withMinute(5)
        second.rpc("propose_cheers", """{"p_circle_id":"$circleId","p_category":"wein","p_start_time":"${start.toInstant()}","p_area":"Altstadt"}""")
        assertEquals(1, carrier.deliver())
        val cheers = notifications().single()
        assertEquals("meetups", cheers.channelId)
        assertTrue(cheers.actions.isNullOrEmpty())
        // The counter is read before the tap; the wait below expects it to have risen by exactly
        // one.
        val prompts = app.meetup.ui.Defaults.defaultState.intValue
        tap(cheers.contentIntent)
        assertEquals(CheersAction(circleId), repository.pendingAction.value)
        waitUntil { repository.pendingAction.value == null && app.meetup.ui.Defaults.defaultState.intValue == prompts + 1 }
        // The running app opens the prompt: the drink by its name, the time with two digits each.
        rule.waitUntilAtLeastOneExists(hasText("%02d:05".format(start.hour)), 20_000)
        rule.onNode(hasText("WEIN")).assertDoesNotExist()
    }

    @Test
    fun aSwitchedOffToggleMeansNoMessage() {
        val first = Account()
        val (second, circleId) = sharedCircle(first)
        // The toggle is switched off on the server before the meetup exists, so the event finds it
        // off and nothing is delivered.
        first.patch("/rest/v1/user_settings?user_id=eq.${first.id}", """{"new_meetup_in_circle":false}""")
        newMeetup(second, circleId)
        assertEquals(0, carrier.deliver())
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun aMeetupThatIsGoneShowsItsMessage() {
        sharedCircle(Account())
        // A random UUID matches no meetup, so opening it through the JOIN action has to fail with
        // the message below.
        open(Intent(rule.activity, MainActivity::class.java).setAction("com.example.einglas.JOIN").putExtra("meetup_id", UUID.randomUUID().toString()))
        rule.waitUntilAtLeastOneExists(hasText("Dieses Treffen ist nicht mehr verfügbar."), 20_000)
    }
}
