/*
 * Drives the circle features end to end through MainActivity's Compose UI under Robolectric, while
 * other users act by REST calls to the server read from the supabase_url resource. Each test first
 * seeds data through Account, whose StandInUser calls server RPCs and whose helpers pull ids and
 * codes out of the raw JSON answers by regex. It then signs a user in, opens the Kreise tab and
 * checks what the screens show, sometimes reading server rows back. waitFor and waitGone poll the
 * semantics tree for up to 20 seconds because the UI changes only after network calls finish; a
 * failed waitFor prints every text on screen before rethrowing.
 */
package com.lansania.einglas

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.meetup2.InviteCodes
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.lansania.einglas.stub.ShadowGmsBarcodeScanning
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The circle jobs through MainActivity against the stand-in; other users act on the stand-in directly. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CircleFlowTest {
    /**
     * The rule launches MainActivity anew for each test, and rule.activity is only usable once
     * that launch has happened.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter rather than a stored value, since a stored property would read rule.activity while
     * the test class is being built, before the rule has launched the activity.
     */
    private val server get() = rule.activity.getString(R.string.supabase_url)

    /**
     * With substring true, any node whose text contains [text] passes, as with the "Nur du und die
     * Mitglieder" hint. The timeout is 20 000 ms, and on any failure, timeout included, the
     * screen's texts are dumped first so the log shows what was there instead.
     */
    private fun waitFor(text: String, substring: Boolean = false) = try {
        rule.waitUntilAtLeastOneExists(hasText(text, substring = substring), 20_000)
    } catch (e: Throwable) { dump(); throw e }

    /**
     * Walks every semantics root, which also covers dialogs and popups in their own windows, depth
     * first.
     */
    private fun dump() = rule.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().forEach { root ->
        fun walk(n: androidx.compose.ui.semantics.SemanticsNode) {
            // getOrElseNullable answers null for an absent property, so a node with neither text
            // nor content description prints nothing, but its children are still visited on the
            // next line.
            val t = n.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null } ?: n.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription) { null }
            if (t != null) println("DUMP $t"); n.children.forEach(::walk) }
        walk(root)
    }

    /** The message of a server error key (through the key map, which must load before its error classes). */
    private fun message(key: String) = app.meetup2.ErrorCode.errorsByKey[key]!!.message

    /**
     * Passes once no node has exactly this text; waitUntil throws after 20 000 ms, and unlike
     * waitFor no dump is printed on that path.
     */
    private fun waitGone(text: String) = rule.waitUntil(20_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    /** A user of the stand-in with accepted terms and a profile, signed in over its REST API. */
    private inner class Account(name: String) {
        /**
         * Built with the server URL from the running activity, so an Account can only be made
         * after the rule has launched it.
         */
        val user = StandInUser(server, name)

        /**
         * Answers the RPC response as text, so the helpers below pick fields out of it with
         * regular expressions rather than a JSON parser.
         */
        fun rpc(name: String, body: String = "{}") = user.rpc(name, body).toString()

        /** Creates a circle; answers its id. */
        fun createCircle(name: String): String =
            Regex("\"id\":\"([^\"]+)\"").find(rpc("create_circle", """{"p_name":"$name"}"""))!!.groupValues[1]

        /**
         * Takes the first quoted "code" value. A null code, as answered to a member who may not
         * invite, has no quotes, so the match fails and the !! throws; the selected-members test
         * reads that case through rpc directly.
         */
        fun inviteCode(circleId: String): String =
            Regex("\"code\":\"([^\"]+)\"").find(rpc("get_circle_invite", """{"p_circle_id":"$circleId"}"""))!!.groupValues[1]

        /**
         * The answer is not examined by any caller; a join's effect is checked later through
         * member counts on screen.
         */
        fun join(code: String) = rpc("join_circle_by_code", """{"p_code":"$code"}""")
    }

    /** Signs [account] in through the sign-in screen and opens the Kreise tab. */
    private fun signInToCircles(account: Account) {
        rule.signIn(account.user)
        // No wait comes before this click, so it relies on rule.signIn returning with the tab row
        // already on screen.
        rule.onNodeWithText("Kreise").performClick()
    }

    private fun openCircle(name: String) {
        // The circle shows in the list only after the app's first load, hence the wait before
        // clicking it by name.
        waitFor(name)
        rule.onNodeWithText(name).performClick()
        // The match is exact, so a list row such as "2 Mitglieder" doesn't satisfy it; only the
        // detail screen's own label does, which confirms the navigation finished.
        waitFor("Mitglieder")
    }

    @Test
    fun aCreatedCircleShowsInTheList() {
        signInToCircles(Account("Anna"))
        // A fresh account has no circles, so the empty-list text must show before the creation
        // starts.
        waitFor("Keine Kreise vorhanden")
        rule.onNodeWithText("Kreis erstellen").performClick()
        waitFor("Symbol wählen")
        rule.onNodeWithText("Name").performTextInput("Stammtisch")
        rule.onNodeWithContentDescription("heart.fill").performClick()
        // While the sheet is open two nodes read "Kreis erstellen"; onLast takes the last match,
        // the sheet's confirm button.
        rule.onAllNodes(hasText("Kreis erstellen")).onLast().performClick()
        // "1 Mitglied" appears only once the new circle is listed with its founder as the sole
        // member.
        waitFor("1 Mitglied")
        rule.onNodeWithText("Stammtisch").assertExists()
        // The chosen symbol shows on the list row under the same content description the picker
        // used.
        rule.onNodeWithContentDescription("heart.fill").assertExists()
    }

    @Test
    fun theOwnerEditsTheCircle() {
        val owner = Account("Anna")
        // The circle is created over REST before sign-in, so the app finds it on its first load.
        owner.createCircle("Laufgruppe")
        signInToCircles(owner)
        openCircle("Laufgruppe")
        rule.onNodeWithContentDescription("Bearbeiten").performClick()
        waitFor("Symbol wählen")
        // The name field is found by its current text, which is the circle's name.
        rule.onNodeWithText("Laufgruppe").performTextReplacement("Lauftreff")
        rule.onNodeWithText("Beschreibung").performTextInput("Jeden Dienstag")
        rule.onNodeWithText("Speichern").performClick()
        // The description appearing proves the save went through and the screen reloaded; the new
        // name is checked after it.
        waitFor("Jeden Dienstag")
        rule.onNodeWithText("Lauftreff").assertExists()
    }

    @Test
    fun theCircleScreenListsTheMembers() {
        val owner = Account("Anna")
        val circle = owner.createCircle("Nachbarn")
        // A second user joins over REST with the owner's code, so the circle already has two
        // members when the app first loads it.
        Account("Ben").join(owner.inviteCode(circle))
        signInToCircles(owner)
        // The count is checked on the list row before the circle is opened.
        waitFor("2 Mitglieder")
        openCircle("Nachbarn")
        // The signed-in user's own row carries a "(du)" suffix.
        rule.onNodeWithText("Anna (du)").assertExists()
        rule.onNodeWithText("Ben").assertExists()
        // The founder label, the circle id and the delete action are all shown to the owner.
        rule.onNodeWithText("Gründer").assertExists()
        rule.onNodeWithText("Kreis-ID: $circle").assertExists()
        rule.onNodeWithText("Kreis löschen").assertExists()
    }

    /** Opens the join screen's card [title]. */
    private fun openJoinCard(title: String) {
        // The join screen is reached from the circle list; its cards are then chosen by title.
        rule.onNodeWithText("Beitreten").performClick()
        waitFor("Kreis beitreten")
        rule.onNodeWithText(title).performClick()
    }

    @Test
    fun systemBackClosesTheOpenCircleNotTheApp() {
        val owner = Account("Anna")
        owner.createCircle("Nachbarn")
        signInToCircles(owner)
        openCircle("Nachbarn")
        // The back press goes through the dispatcher on the UI thread, as a system back would.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        // The detail screen must close: its "Mitglieder" label goes and the list entry shows
        // again.
        waitGone("Mitglieder")
        waitFor("Nachbarn")
        // isFinishing being false shows the app's navigation consumed the back press rather than
        // ending the activity.
        assertFalse(rule.activity.isFinishing)
    }

    @Test
    fun aSecondUserJoinsByTheTypedCode() {
        val owner = Account("Anna")
        val code = owner.inviteCode(owner.createCircle("Skatrunde"))
        signInToCircles(Account("Ben"))
        openJoinCard("Code eingeben")
        // The code goes in lowercase with spaces around it, so the test checks that such input
        // still joins the circle.
        rule.onNode(hasSetTextAction()).performTextInput(" ${code.lowercase()} ")
        // The IME action submits the field; no separate join button is clicked.
        rule.onNode(hasSetTextAction()).performImeAction()
        waitFor("Du bist jetzt Mitglied in „Skatrunde“.")
        waitFor("Skatrunde")
        rule.onNodeWithText("2 Mitglieder").assertExists()
    }

    @Test
    fun aSecondUserJoinsByAScannedQrCode() {
        val owner = Account("Anna")
        // The QR carries the full invite URL from InviteCodes, not the bare code, so the scan path
        // has to get the code out of the URL.
        val url = InviteCodes.buildInviteUrl(owner.inviteCode(owner.createCircle("Tanzkurs")))
        // The 300 by 300 BitMatrix is copied pixel by pixel into a bitmap held by
        // ShadowGmsBarcodeScanning.view, set before sign-in so it is in place whenever the scanner
        // opens.
        val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300)
        ShadowGmsBarcodeScanning.view = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply {
            // A true matrix cell is a dark module and becomes black; every other pixel is white.
            for (x in 0 until 300) for (y in 0 until 300) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        signInToCircles(Account("Ben"))
        openJoinCard("QR-Code scannen")
        rule.onNodeWithText("Scanner öffnen").performClick()
        // No confirmation follows the scan: the circle appears in the list with two members.
        waitFor("Tanzkurs")
        rule.onNodeWithText("2 Mitglieder").assertExists()
    }

    @Test
    fun anExpiredOrUnknownCodeShowsItsMessage() {
        val owner = Account("Anna")
        val circle = owner.createCircle("Alte Runde")
        val code = owner.inviteCode(circle)
        // The invite expiry is patched into the past directly on the circles table, so the same
        // code now counts as expired.
        owner.user.send("PATCH", "/rest/v1/circles?id=eq.$circle", """{"invite_expires_at":"2020-01-01T00:00:00Z"}""")
        signInToCircles(Account("Ben"))
        openJoinCard("Code eingeben")
        rule.onNode(hasSetTextAction()).performTextInput(code)
        rule.onNode(hasSetTextAction()).performImeAction()
        // The expected text is the message the app maps the server key to, read through ErrorCode
        // rather than typed here.
        waitFor(message("expired_invite_code"))
        // A code the server doesn't know gets a different message than an expired one.
        rule.onNode(hasSetTextAction()).performTextReplacement("ZZZZ-ZZZZ")
        rule.onNode(hasSetTextAction()).performImeAction()
        waitFor(message("invalid_invite_code"))
    }

    @Test
    fun aSecondUserJoinsByTheInviteLink() {
        val owner = Account("Anna")
        val code = owner.inviteCode(owner.createCircle("Chor"))
        // Another member joins over REST first, so the preview reads two members and the list
        // three at the end.
        Account("Clara").join(code)
        // The link arrives before the sign-in; its code waits and opens the preview once signed in.
        waitFor("Code per E-Mail senden")
        // handleIntent is called directly with an ACTION_VIEW intent for the invite URL, as if the
        // link had been opened from outside the app.
        rule.runOnUiThread { rule.activity.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse(InviteCodes.buildInviteUrl(code)))) }
        // until names the text that signIn waits for, here the invite preview.
        rule.signIn(Account("Ben").user, until = "Einladung in einen Freundeskreis")
        rule.onNodeWithText("Gegründet von Anna · 2 Mitglieder").assertExists()
        rule.onNodeWithText("Freundeskreis beitreten").performClick()
        waitFor("Du bist bereits Mitglied in diesem Kreis.")
        rule.onNodeWithText("Schließen").performClick()
        // The invite opened over the first tab.
        rule.onNodeWithText("Kreise").performClick()
        waitFor("Chor")
        rule.onNodeWithText("3 Mitglieder").assertExists()
    }

    @Test
    fun anInvitePreviewThatFailsOffersARetry() {
        val code = Account("Anna").let { it.inviteCode(it.createCircle("Chor")) }
        rule.signIn(Account("Ben").user)
        // Waiting for lastSyncAt makes sure the first load finished online, so the later failure
        // comes from the preview request and not the initial sync.
        rule.waitUntil(20_000) { rule.activity.repository.lastSyncAt.value != null }
        // The link opens while the app is online; the preview's request finds the server gone.
        rule.runOnUiThread { rule.activity.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse(InviteCodes.buildInviteUrl(code)))) }
        // The finally restores the server even when the wait fails, so the retry below and later
        // tests can reach it.
        standInOffline(server, 30)
        try {
            waitFor("Erneut versuchen")
        } finally {
            standInOffline(server, 0)
        }
        // A retry after the server is back loads the preview, which then shows its join button.
        rule.onNodeWithText("Erneut versuchen").performClick()
        waitFor("Freundeskreis beitreten")
    }

    @Test
    fun theOwnerRegeneratesTheCode() {
        val owner = Account("Anna")
        val circle = owner.createCircle("Kochclub")
        val old = owner.inviteCode(circle)
        signInToCircles(owner)
        openCircle("Kochclub")
        // The code on the detail screen must match the one fetched over REST before it is
        // regenerated.
        waitFor(old)
        rule.onNodeWithText("Gültig bis", substring = true).assertExists()
        // The button may lie outside the visible part of the screen, so it is scrolled into view
        // first.
        rule.onNodeWithText("Neuen Code erstellen").performScrollTo().performClick()
        // The old code vanishing shows the screen took the new one; the new code is then fetched
        // over REST and must differ.
        waitGone(old)
        val new = owner.inviteCode(circle)
        assertNotEquals(old, new)
        waitFor(new)
        // Tapping the code copies it; the clipboard's first item must be exactly that code.
        rule.onNodeWithText(new).performClick()
        assertEquals(new, rule.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        rule.onNodeWithText("Link teilen").performClick()
        // Sharing starts a chooser that Robolectric records as the next started activity; the
        // share intent itself sits in the chooser's EXTRA_INTENT.
        val shared = shadowOf(rule.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text must be the invite URL for the new code.
        assertEquals(InviteCodes.buildInviteUrl(new), shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theOwnerLimitsInvitingToSelectedMembersAndAllowsOne() {
        val owner = Account("Anna")
        val circle = owner.createCircle("Band")
        val ben = Account("Ben")
        ben.join(owner.inviteCode(circle))
        signInToCircles(owner)
        openCircle("Band")
        rule.onNodeWithText("Wer darf einladen?").performScrollTo().performClick()
        rule.onNodeWithText("Ausgewählte Mitglieder").performClick()
        waitFor("Nur du und die Mitglieder", substring = true)
        // After the limit, the member's get_circle_invite answer holds "code":null. The regex
        // captures the literal null, so the assertion compares the string "null", and a missing
        // match gives null and fails as well.
        assertEquals("null", Regex("\"code\":(null)").find(ben.rpc("get_circle_invite", """{"p_circle_id":"$circle"}"""))?.groupValues?.get(1))
        // Tapping the member's row opens the options where inviting can be allowed.
        rule.onNodeWithText("Ben").performScrollTo().performClick()
        rule.onNodeWithText("Einladen erlauben").performClick()
        waitFor("Darf einladen")
        // Once allowed, the member gets the same code as the owner, so the code belongs to the
        // circle, not to each member.
        assertEquals(owner.inviteCode(circle), ben.inviteCode(circle))
    }

    @Test
    fun theOwnerRemovesAMember() {
        val owner = Account("Anna")
        val circle = owner.createCircle("Wandern")
        Account("Ben").join(owner.inviteCode(circle))
        signInToCircles(owner)
        openCircle("Wandern")
        // The member's row opens a menu offering the removal.
        rule.onNodeWithText("Ben").performScrollTo().performClick()
        rule.onNodeWithText("Ben entfernen").performClick()
        // The count falls to one, and the removed member's name must leave the screen.
        waitFor("1 Mitglied")
        waitGone("Ben")
    }

    @Test
    fun aMemberLeavesTheCircle() {
        val owner = Account("Anna")
        val ben = Account("Ben")
        ben.join(owner.inviteCode(owner.createCircle("Lesekreis")))
        // The member, not the owner, signs in, so the detail screen offers leaving rather than
        // deleting.
        signInToCircles(ben)
        openCircle("Lesekreis")
        rule.onNodeWithText("Kreis verlassen").performScrollTo().performClick()
        // "Verlassen" confirms the dialog that the first tap opened.
        rule.onNodeWithText("Verlassen").performClick()
        waitFor("Keine Kreise vorhanden")
    }

    @Test
    fun theOwnerDeletesTheCircle() {
        val owner = Account("Anna")
        owner.createCircle("Spieleabend")
        signInToCircles(owner)
        openCircle("Spieleabend")
        rule.onNodeWithText("Kreis löschen").performScrollTo().performClick()
        // "Löschen" confirms the dialog that the first tap opened.
        rule.onNodeWithText("Löschen").performClick()
        waitFor("Keine Kreise vorhanden")
        // The owner's select of circles answers an empty JSON array, so the circle is gone on the
        // server too, not only from the UI.
        assertEquals("[]", owner.user.select("circles?select=id").trim())
    }
}
