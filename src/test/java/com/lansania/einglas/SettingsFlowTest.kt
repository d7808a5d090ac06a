/*
 * Drives the Einstellungen tab and the screens reached from it, through the real UI of
 * MainActivity. Each test makes fresh users over the server's API with StandInUser and signs one
 * in with signInToSettings. It then clicks through the screens and checks the outcome either on
 * screen or in the app's AccountRepository: notification settings, blocked ids, the user's avatar.
 * Waits on repository state go through waitUntil, which idles the app before every check.
 * signInToSettings waits for the first sync before any toggle is touched. Season.christmasOverride
 * is global state, so the snow test restores it in a finally block.
 */
package com.lansania.einglas

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.meetup2.AccountRepository
import app.meetup2.Season
import java.io.File
import java.time.Instant
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Einstellungen tab and the screens it opens, through MainActivity against the stand-in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h820dp")
class SettingsFlowTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val server get() = rule.activity.getString(R.string.supabase_url)
    /**
     * Taken from the application object; the !! fails the test if the app holds no repository when
     * it is read.
     */
    private val repo: AccountRepository get() = (rule.activity.application as EinGlasApp).repository!!

    private fun waitFor(text: String) = rule.waitUntilAtLeastOneExists(hasText(text), 20_000)
    private fun waitGone(text: String) = rule.waitUntilDoesNotExist(hasText(text), 20_000)
    /** Clicks [text]'s row by its click action: rows scrolled to the end lie under the tab row. */
    private fun click(text: String) {
        // Waits first because onNodeWithText must then find exactly one node: a text shown twice
        // fails here, which is why some clicks below pick onLast instead.
        rule.waitUntilAtLeastOneExists(hasText(text), 10_000)
        rule.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Waits for [condition] on the app's state. Under Robolectric rule.waitUntil alone neither runs
     * the main looper nor hands state changes to the composition, so each check waits for idle first.
     */
    private fun waitUntil(condition: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); condition() }

    /** Signs [user] in with the mailed code and opens the Einstellungen tab. */
    private fun signInToSettings(user: StandInUser) {
        // With reduced motion the header's snow stands still, so the screen gets idle.
        Settings.Global.putFloat(rule.activity.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Marks the intro as seen, reads the mailed code from the server and waits for the Kreise
        // tab.
        rule.signIn(user)
        // The first load is done, so it doesn't overwrite a toggle with the server's older value.
        waitUntil { repo.lastSyncAt.value != null }
        // "Einstellungen" also titles the tab's header (headerSnowsWith reads that title as the
        // first match), so the tab button is taken as the last match.
        rule.onAllNodesWithText("Einstellungen").onLast().performClick()
        waitFor("Hilfe & Feedback")
    }

    /**
     * Six characters of a UUID keep names apart across tests and searches, e.g. "Anna 3f2a9c".
     */
    private fun newName(first: String) = "$first ${UUID.randomUUID().toString().take(6)}"

    @Test
    fun theProfileIsEditedAndANewPhotoSaved() {
        val name = newName("Anna")
        signInToSettings(StandInUser(server, name))
        // The profile row shows the user's name, so clicking the name opens the profile editor.
        click(name)
        waitFor("Foto auswählen")
        rule.onNodeWithText("Name").performTextReplacement("Anna Neu")
        rule.onNodeWithText("Foto auswählen").performClick()
        rule.waitForIdle()
        // A 300 by 300 PNG is written to a temp file to act as the picked photo.
        val file = File.createTempFile("photo", ".png")
        file.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val shadow = shadowOf(rule.activity)
        // Answers the activity the app started for a result with OK and the file's Uri, as a photo
        // picker would.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor("Foto ändern")
        click("Speichern")
        waitFor("Anna Neu")
        waitFor("Hilfe & Feedback")
        // Checked in the repository, as the saved photo leaves no text on screen to wait for.
        assertNotNull(repo.getUser().avatarPath)
    }

    @Test
    fun signingOutFromTheTabReturnsToTheSignInScreenAndANonAdminSeesNoAdminRows() {
        signInToSettings(StandInUser(server, newName("Ben")))
        rule.onNodeWithText("Admin").assertDoesNotExist()
        rule.onNodeWithText("Kennzeichen vergeben").assertDoesNotExist()
        click("Abmelden")
        waitFor("Abmelden?")
        // Both the row and the dialog's confirm button read "Abmelden"; the button is the last of
        // the two.
        rule.onAllNodesWithText("Abmelden").onLast().performClick()
        waitFor("Code per E-Mail senden")
    }

    @Test
    fun deletingTheAccountEndsAtTheSignInScreenAndRemovesTheUser() {
        val user = StandInUser(server, newName("Cem"))
        signInToSettings(user)
        click("Konto und alle Daten löschen")
        waitFor("Konto löschen?")
        click("Endgültig löschen")
        waitFor("Code per E-Mail senden")
        // StandInUser.send throws through its status check, with the status and body in the
        // message, so a refused password sign-in shows up as the exception runCatching keeps.
        val refused = runCatching { user.send("POST", "/auth/v1/token?grant_type=password", """{"email":"${user.email}","password":"geheim123"}""", auth = false) }
        assertTrue(refused.exceptionOrNull()!!.message!!.contains("invalid_credentials"))
    }

    @Test
    fun theAccountIdIsCopied() {
        val user = StandInUser(server, newName("Dora"))
        signInToSettings(user)
        click("Hilfe & Info")
        waitFor("Konto-ID")
        // The account id is shown shortened to its first eight characters plus an ellipsis; the
        // copy must still put the full id on the clipboard.
        click(user.id.take(8) + "…")
        waitFor("Kopiert")
        val clipboard = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(user.id, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aToggleIsSavedAndReadBackAfterSigningInAgain() {
        val user = StandInUser(server, newName("Emil"))
        signInToSettings(user)
        rule.onNodeWithText("6 an", substring = true).assertDoesNotExist()
        click("Mitteilungen")
        waitFor("Neues Treffen in meinen Kreisen")
        // The whole row toggles its switch.
        click("Neues Treffen in meinen Kreisen")
        // Checked in the repository, because the switch's state on screen would not show whether
        // the app took the change.
        waitUntil { !repo.notificationSettings.value.newMeetupInCircle }
        // A second toggle starts from the settings the first one left.
        click("Mehrere im Kreis hätten heute Zeit")
        waitUntil { !repo.notificationSettings.value.availabilityNudge }
        assertFalse(repo.notificationSettings.value.newMeetupInCircle)
        rule.onNodeWithText("Mitteilungen").assertExists()
        // A fresh sign-in reads the settings from the server.
        rule.runOnUiThread { repo.launch { repo.signOut() } }
        signInToSettings(user)
        click("Mitteilungen")
        waitFor("Neues Treffen in meinen Kreisen")
        // Both toggles have to come back off from the fresh load, not only the last one changed.
        waitUntil { repo.notificationSettings.value.let { !it.newMeetupInCircle && !it.availabilityNudge } }
    }

    @Test
    fun aRefusedPermissionPointsToTheSystemSettings() {
        signInToSettings(StandInUser(server, newName("Elli")))
        click("Mitteilungen")
        click("Mitteilungen erlauben")
        rule.waitForIdle()
        val asked = shadowOf(rule.activity).lastRequestedPermission
        // Hands the denial straight to the activity's callback with the request code and
        // permissions it asked with, as the system would after a refusal.
        rule.runOnUiThread { rule.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)) }
        waitFor("Mitteilungen sind in den Android-Einstellungen ausgeschaltet.")
    }

    /** A meetup of [user]'s in [circle] with an update of his; answers its id. */
    private fun meetupWithUpdate(user: StandInUser, circle: String): String {
        // place = null leaves the meetup without an exact location.
        val meetup = user.meetup(circle, "Feierabend", place = null)
        // The update is inserted straight into its table, with the author's token, rather than
        // through an RPC.
        user.send("POST", "/rest/v1/meetup_updates", """{"meetup_id":"$meetup","body":"Bin gleich da"}""")
        return meetup
    }

    /** Opens the report screen for the author of [meetup]'s update, as the update's long-press menu does. */
    private fun openReport(meetup: String) {
        rule.openMeetup(meetup, "Feierabend")
        waitFor("Bin gleich da")
        // Scrolls the update into view first, then fires the long-press as a semantics action,
        // which opens its menu.
        rule.onNodeWithText("Bin gleich da").performScrollTo().performSemanticsAction(SemanticsActions.OnLongClick)
        click("Update melden")
    }

    /** Opens the Treffen tab and pulls its list to reload. */
    private fun reloadHome() {
        rule.onAllNodesWithText("Treffen").onLast().performClick()
        // Swipes from half the centre height, i.e. a quarter of the root's height (205dp of
        // 820dp), down to the bottom to pull the list to reload.
        rule.onRoot().performTouchInput { swipeDown(startY = centerY / 2, endY = bottom) }
    }

    @Test
    fun aUserReportsAndBlocksAnotherAndUnblocksHimInTheList() {
        val otherName = newName("Finn")
        val other = StandInUser(server, otherName)
        val user = StandInUser(server, newName("Gina"))
        val meetup = meetupWithUpdate(other, other.circleWith(user))
        signInToSettings(user)
        openReport(meetup)
        waitFor("Grund")
        click("Spam oder Fake-Profil")
        click("Melden und blockieren")
        // The block is checked in the repository; the screen shows it only after the reload below.
        waitUntil { repo.blockedUserIds().contains(other.id) }
        // The report returns to the meetup; choosing a tab closes it. After a reload his meetup is gone.
        reloadHome()
        // After the reload the blocked host's meetup no longer appears in the list.
        waitGone("Feierabend")
        rule.onAllNodesWithText("Einstellungen").onLast().performClick()
        click("Privatsphäre")
        click("Blockierte Personen")
        waitFor(otherName)
        click("Aufheben")
        waitFor("Niemand blockiert")
        assertFalse(repo.blockedUserIds().contains(other.id))
        reloadHome()
        // Unblocking brings the meetup back into the list once reloaded.
        waitFor("Feierabend")
    }

    @Test
    fun anUpdatesAuthorIsBlockedFromItsMenu() {
        val other = StandInUser(server, newName("Lea"))
        val user = StandInUser(server, newName("Max"))
        val meetup = meetupWithUpdate(other, other.circleWith(user))
        signInToSettings(user)
        rule.openMeetup(meetup, "Feierabend")
        waitFor("Bin gleich da")
        rule.onNodeWithText("Bin gleich da").performScrollTo().performSemanticsAction(SemanticsActions.OnLongClick)
        click("Blockieren")
        waitUntil { repo.blockedUserIds().contains(other.id) }
    }

    @Test
    fun aMeetupsHostIsReportedFromItsMenu() {
        val host = StandInUser(server, newName("Jana"))
        val user = StandInUser(server, newName("Kai"))
        val meetup = host.meetup(host.circleWith(user), "Feierabend")
        signInToSettings(user)
        rule.openMeetup(meetup, "Feierabend")
        // Found by content description, so it needs no text of its own.
        rule.onNode(hasContentDescription("Mehr")).performClick()
        click("Melden oder blockieren")
        click("Spam oder Fake-Profil")
        click("Melden und blockieren")
        waitUntil { repo.blockedUserIds().contains(host.id) }
    }

    @Test
    fun aReportNeedsAReasonAndOnlyBlockingNeedsNone() {
        val otherName = newName("Hans")
        val other = StandInUser(server, otherName)
        val user = StandInUser(server, newName("Ida"))
        val meetup = meetupWithUpdate(other, other.circleWith(user))
        signInToSettings(user)
        openReport(meetup)
        waitFor("Grund")
        click("Sonstiges")
        // With the reason Sonstiges, the button stays disabled until the user writes something.
        rule.onNodeWithText("Melden und blockieren").assertIsNotEnabled()
        rule.onNodeWithText("Was ist passiert?").performTextInput("Schreibt mir dauernd.")
        rule.onNodeWithText("Melden und blockieren").assertIsEnabled()
        // Replacing the text with a single blank leaves only the block-without-report path to
        // finish the test.
        rule.onNodeWithText("Was ist passiert?").performTextReplacement(" ")
        click("Nur blockieren, nicht melden")
        click("Blockieren")
        waitUntil { repo.blockedUserIds().contains(other.id) }
    }

    @Test
    fun feedbackIsSentWithTheTechnicalDetails() {
        signInToSettings(StandInUser(server, newName("Jan")))
        click("Fehler melden")
        waitFor("Technische Angaben mitsenden")
        rule.onNodeWithText("App-Version").assertExists()
        rule.onNodeWithText("Nachricht").performTextInput("Der Knopf klemmt.")
        click("Senden")
        waitFor("Danke!")
        click("OK")
        waitFor("Hilfe & Feedback")
    }

    @Test
    fun anEmptyFeedbackCantBeSentAndALongOneIsCut() {
        signInToSettings(StandInUser(server, newName("Kai")))
        click("Idee vorschlagen")
        waitFor("Deine Nachricht")
        rule.onNodeWithText("Senden").assertIsNotEnabled()
        rule.onNodeWithText("Nachricht").performTextInput("   ")
        rule.onNodeWithText("Senden").assertIsNotEnabled()
        // 2100 characters go in, and the counter reading 2000/2000 shows that the field keeps only
        // 2000.
        rule.onNodeWithText("Nachricht").performTextReplacement("x".repeat(2100))
        waitFor("2000/2000")
        rule.onNodeWithText("Senden").assertIsEnabled()
    }

    /** The back arrow: the first clickable of a text screen. */
    private fun back() = rule.onAllNodes(hasClickAction()).onFirst().performClick()

    @Test
    fun theLegalTextsAndALicenceOpen() {
        signInToSettings(StandInUser(server, newName("Lea")))
        click("Nutzungsbedingungen")
        waitFor("2. Mindestalter")
        back()
        click("Datenschutzerklärung")
        // Matched as a substring, so the wait holds whatever text surrounds it in that line.
        rule.waitUntilAtLeastOneExists(hasText("Stand: Oktober 2026 (Version 1.2)", substring = true), 20_000)
        back()
        click("Open-Source-Lizenzen")
        click("Ktor")
        // The licence row starts a VIEW intent for the library's project page, read back from the
        // shadow activity.
        val opened = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://github.com/ktorio/ktor", opened.dataString)
    }

    @Test
    fun anAdminGivesAndTakesTheBadge() {
        val testerName = newName("Mia")
        // This user is only made so the admin's search can find him by name.
        StandInUser(server, testerName)
        signInToSettings(StandInUser(server, newName("Nora"), admin = true))
        click("Kennzeichen vergeben")
        waitFor("Mit Kennzeichen")
        rule.onNodeWithText("Name oder @Nutzername").performTextInput(testerName)
        waitFor("Suchergebnisse")
        // The name shows in the field and, once found, in its row.
        rule.waitUntil(10_000) { rule.onAllNodesWithText(testerName).fetchSemanticsNodes().size == 2 }
        // Takes the last node whose text is exactly "Kennzeichen"; the second time below, the same
        // node now opens the menu with Entfernen.
        rule.onAllNodesWithText("Kennzeichen").onLast().performClick()
        click("Tester der ersten Stunde")
        // A given badge shows as an icon described by its title.
        rule.waitUntilAtLeastOneExists(hasContentDescription("Tester der ersten Stunde"), 10_000)
        rule.onAllNodesWithText("Kennzeichen").onLast().performClick()
        click("Entfernen")
        rule.waitUntilDoesNotExist(hasContentDescription("Tester der ersten Stunde"), 10_000)
        waitGone("Entfernen")
    }

    /**
     * Whether the header's title takes taps (each adds a flake), which it does only while it snows,
     * with the season's override [override]. A sync reloads the season from the server (other
     * tests' repositories too), so the header is built again until the override stayed in place.
     */
    private fun headerSnowsWith(override: String): Boolean {
        repeat(5) {
            // Set again on each of the up to five tries, as a sync may have reset it since the
            // last try.
            Season.christmasOverride = override
            // The header decides when it enters the screen.
            rule.onAllNodesWithText("Kreise").onLast().performClick()
            waitGone("Hilfe & Feedback")
            rule.onAllNodesWithText("Einstellungen").onLast().performClick()
            waitFor("Hilfe & Feedback")
            // The override is unchanged after the round, so the header just built used it.
            if (Season.christmasOverride == override) {
                // The header's first Einstellungen node is its title, which takes taps only while
                // it snows, so a missing Disabled flag means snow.
                return SemanticsProperties.Disabled !in rule.onAllNodesWithText("Einstellungen").onFirst().fetchSemanticsNode().config
            }
        }
        // Five rounds, each with the override reset, fail the test instead of returning a header
        // built with another season.
        error("the season's override was reset each time")
    }

    @Test
    fun theSnowHeaderFollowsTheSeasonOverride() {
        signInToSettings(StandInUser(server, newName("Ole")))
        try {
            assertFalse(headerSnowsWith("aus"))
            assertTrue(headerSnowsWith("an"))
        } finally {
            // Resets the global override so later tests and repositories see no leftover setting.
            Season.christmasOverride = null
        }
    }
}
