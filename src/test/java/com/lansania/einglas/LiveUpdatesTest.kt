/*
 * Checks that another member's changes reach the signed-in screens, pushed by realtime without any
 * action or loaded by pull-to-refresh once realtime is down. The other users act over REST through
 * StandInUser while the guest uses MainActivity. The helper waitUntil advances the main looper's
 * clock by hand while it polls, because the app's realtime reload is posted with a delay that
 * plain idling would never reach.
 */
package com.lansania.einglas

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import io.github.jan.supabase.realtime.realtime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Another member's changes reaching the open screens: through realtime unasked, and on a pull-to-refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h820dp")
class LiveUpdatesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val server get() = rule.activity.getString(R.string.supabase_url)

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Waits for [text] on the screen, the main looper's clock moving on meanwhile (realtime's reload waits 400 ms). */
    private fun appears(text: String) = waitUntil("\"$text\" didn't appear") { shows(text) }

    /**
     * Each round advances Robolectric's main looper clock by 50 ms and lets Compose settle; after
     * 20 seconds of wall time, assertTrue fails with [message].
     */
    private fun waitUntil(message: String, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue(message, System.currentTimeMillis() < until)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            rule.waitForIdle()
        }
    }

    @Test
    fun anotherMembersUpdateAppearsOnTheOpenMeetupScreenUnasked() {
        val host = StandInUser(server, "Hanna")
        val guest = StandInUser(server, "Gustav")
        val meetup = host.meetup(host.circleWith(guest))
        guest.rpc("join_meetup", """{"p_meetup_id":"$meetup"}""")
        rule.signIn(guest)
        rule.openMeetup(meetup, "Feierabendbier")
        host.rpc("post_meetup_update", """{"p_meetup_id":"$meetup","p_body":"Bin in 10 Minuten da"}""")
        appears("Bin in 10 Minuten da")
    }

    @Test
    fun pullToRefreshOnTheHomeTabLoadsAChangeMadeWhileRealtimeWasDown() {
        val host = StandInUser(server, "Hanna")
        val guest = StandInUser(server, "Gustav")
        val circle = host.circleWith(guest)
        // The intro is marked as seen so the home tab shows after sign-in.
        EinGlasApp.prefs(rule.activity).edit().putBoolean("hasSeenIntro", true).apply()
        rule.signIn(guest)
        waitUntil("no first load") { rule.activity.repository.lastSyncAt.value != null }
        // With every realtime channel removed, the next server change can only arrive through a
        // refresh.
        runBlocking { rule.activity.repository.client.realtime.removeAllChannels() }
        host.meetup(circle, title = "Spätschicht")
        // Unasked, nothing comes: the app has no channel.
        repeat(20) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); rule.waitForIdle() }
        assertFalse(shows("Spätschicht"))
        // A swipe from halfway up the upper half down to the bottom edge triggers pull-to-refresh.
        rule.onRoot().performTouchInput { swipeDown(startY = centerY / 2, endY = bottom) }
        appears("Spätschicht")
    }
}
