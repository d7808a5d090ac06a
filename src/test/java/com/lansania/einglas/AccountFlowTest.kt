/*
 * Walks MainActivity's account screens with a Compose test rule under Robolectric, against the
 * server configured in R.string.supabase_url. Tests find controls by their German labels and wait
 * up to 20 s for text to appear, since most steps wait on server answers. Codes the server would
 * mail are read from its /__stub/otp endpoint. A few helpers create accounts or set handles over
 * raw HTTP, so the UI starts from a known server state. Links are passed straight into
 * handleIntent, and Robolectric shadows answer the photo picker and deliver network callbacks.
 */
package com.lansania.einglas

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import java.io.File
import java.net.URI
import java.net.URL
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.UUID
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork

/** The account flow through MainActivity against the stand-in server (stubs/, started beforehand). */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h820dp")
class AccountFlowTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * This is read through the activity on each access, so it only works once the rule has
     * launched the activity.
     */
    private val server get() = rule.activity.getString(R.string.supabase_url)
    private fun newEmail() = "user-${UUID.randomUUID()}@example.org"

    /**
     * hasText without substring matches a node's whole text; after 20 000 ms without a match, the
     * wait throws and the test fails.
     */
    private fun waitFor(text: String) = rule.waitUntilAtLeastOneExists(hasText(text), 20_000)

    /** Signs in [email] through the sign-in screen with the code the stand-in printed. */
    private fun signIn(email: String) {
        // Waiting for the send button first ensures the sign-in screen has been composed before
        // any typing.
        waitFor("Code per E-Mail senden")
        rule.onNodeWithText("E-Mail-Adresse").performTextInput(email)
        rule.onNodeWithText("Code per E-Mail senden").performClick()
        waitFor("Code aus der E-Mail")
        // The code is fetched only after the code field appears, which is after the app's send
        // request has reached the server.
        val code = Regex("\"code\":\"(\\d+)\"").find(URL("$server/__stub/otp?email=$email").readText())!!.groupValues[1]
        rule.onNodeWithText("Code aus der E-Mail").performTextInput(code)
        rule.onNodeWithText("Anmelden").performClick()
    }

    private fun acceptTerms() {
        waitFor("Kurz vorab")
        rule.onNodeWithText("Ich bin mindestens 18 Jahre alt.").performClick()
        // Only part of the acceptance label is matched (substring = true), so the text after "Ich
        // akzeptiere" can vary.
        rule.onNodeWithText("Ich akzeptiere", substring = true).performClick()
        rule.onNodeWithText("Weiter").performClick()
    }

    @Test
    fun startShowsTheSignInScreen() {
        waitFor("Code per E-Mail senden")
        rule.onNodeWithText("Ein Glas?").assertExists()
        rule.onNodeWithText("E-Mail-Adresse").assertExists()
    }

    @Test
    fun anEmptyOrMalformedAddressIsNotSent() {
        waitFor("Code per E-Mail senden")
        // The button starts disabled with an empty field and stays disabled for "anna@example".
        // Once spaces and capitals surround a full address it is enabled, so the screen trims the
        // input before checking it.
        rule.onNodeWithText("Code per E-Mail senden").assertIsNotEnabled()
        rule.onNodeWithText("E-Mail-Adresse").performTextInput("anna@example")
        rule.onNodeWithText("Code per E-Mail senden").assertIsNotEnabled()
        rule.onNodeWithText("E-Mail-Adresse").performTextReplacement(" Anna@Example.org ")
        rule.onNodeWithText("Code per E-Mail senden").assertIsEnabled()
    }

    @Test
    fun aPendingInviteShowsItsHintOnTheSignInScreen() {
        waitFor("Code per E-Mail senden")
        // The hint must be absent before the link and present after it, so only the pending invite
        // brings it up.
        rule.onNodeWithText("Melde dich an, um deine Einladung anzunehmen.").assertDoesNotExist()
        openLink("einglas://einladung/ABCD-EFGH")
        waitFor("Melde dich an, um deine Einladung anzunehmen.")
    }

    @Test
    fun theLongPressedLogoOpensThePasswordSignIn() {
        val email = newEmail()
        // Creates a password account directly on the server through /__stub/user. The response is
        // not checked, so a failure shows up only as the later wait timing out.
        HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI("$server/__stub/user"))
                .POST(HttpRequest.BodyPublishers.ofString("""{"email":"$email","password":"geheim123"}""")).build(),
            HttpResponse.BodyHandlers.ofString(),
        )
        waitFor("Code per E-Mail senden")
        // The logo sits above the title, 24 dp apart; its centre is 64 dp higher still.
        val title = rule.onNodeWithText("Ein Glas?").fetchSemanticsNode().boundsInRoot
        // 24 + 64 = 88 dp is converted to pixels with the rule's density and subtracted from the
        // title's top edge. If the header layout changes, the long press misses the logo and the
        // password screen never appears.
        val logoCentre = Offset(title.center.x, title.top - with(rule.density) { 88.dp.toPx() })
        rule.onRoot().performTouchInput { longClick(logoCentre) }
        waitFor("Anmeldung mit Passwort (Prüfkonto)")
        rule.onNodeWithText("E-Mail-Adresse").performTextInput(email)
        rule.onNodeWithText("Passwort").performTextInput("geheim123")
        rule.onNodeWithText("Anmelden").performClick()
        // Reaching the terms gate shows that the password sign-in produced a session.
        waitFor("Kurz vorab")
    }

    @Test
    fun aWrongCodeShowsItsMessage() {
        waitFor("Code per E-Mail senden")
        rule.onNodeWithText("E-Mail-Adresse").performTextInput(newEmail())
        rule.onNodeWithText("Code per E-Mail senden").performClick()
        waitFor("Code aus der E-Mail")
        rule.onNodeWithText("Code aus der E-Mail").performTextInput("000000")
        rule.onNodeWithText("Anmelden").performClick()
        // The expected text is read from the error object itself, so the test keeps up with any
        // change to its message.
        waitFor(app.meetup2.InvalidCodeError.INSTANCE.message)
    }

    /** Opens [link] in the running activity, as a tap on it in the mail would. */
    private fun openLink(link: String) = rule.runOnUiThread {
        // handleIntent is called directly on the UI thread rather than through a new activity
        // start, so the screen already showing receives the link.
        rule.activity.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    @Test
    fun theLoginLinkSignsIn() {
        val email = newEmail()
        waitFor("Code per E-Mail senden")
        rule.onNodeWithText("E-Mail-Adresse").performTextInput(email)
        rule.onNodeWithText("Code per E-Mail senden").performClick()
        waitFor("Code aus der E-Mail")
        // The OTP response also holds a link_code; the regex takes everything up to the next
        // quote.
        val linkCode = Regex("\"link_code\":\"([^\"]+)\"").find(URL("$server/__stub/otp?email=$email").readText())!!.groupValues[1]
        openLink("einglas://login-callback?code=$linkCode")
        waitFor("Kurz vorab")
    }

    @Test
    fun anExpiredLoginLinkShowsItsMessage() {
        waitFor("Code per E-Mail senden")
        // The error comes after #, in the fragment, so the app's link handling must read the
        // fragment as well as the query.
        openLink("einglas://login-callback#error=access_denied&error_code=otp_expired")
        waitFor(app.meetup2.LoginLinkExpiredError.INSTANCE.message)
    }

    @Test
    fun aNewUserGoesFromSignInThroughTermsProfileAndIntroToTheTabs() {
        signIn(newEmail())
        acceptTerms()
        waitFor("Willkommen!")
        rule.onNodeWithText("Name").performTextInput("Anna Beispiel")
        // The handle field already holds text, so it is replaced. The random 8-character suffix
        // keeps handles unique across runs, because a taken handle is refused.
        rule.onNodeWithText("Nutzername").performTextReplacement("anna_${UUID.randomUUID().toString().take(8)}")
        pickPhoto()
        // Waiting for "Foto ändern" ensures the picked picture has been taken up before saving.
        rule.waitUntilAtLeastOneExists(hasText("Foto ändern"), 20_000)
        rule.onNodeWithText("Speichern").performClick()
        waitFor("1. Kreis anlegen")
        // "Weiter" and then "Überspringen" leave the intro; the three tab labels then show that
        // the main screen has been reached.
        rule.onNodeWithText("Weiter").performClick()
        rule.onNodeWithText("Überspringen").performClick()
        waitFor("Treffen")
        rule.onNodeWithText("Kreise").assertExists()
        rule.onNodeWithText("Einstellungen").assertExists()
    }

    @Test
    fun theProfileFormSavesOnlyARealNameAndAValidHandle() {
        signIn(newEmail())
        acceptTerms()
        waitFor("Willkommen!")
        rule.onNodeWithText("Nutzername").performTextReplacement("anna_b")
        // Saving stays disabled without a name. "ab" is refused as a handle, while " @Anna_B " is
        // accepted, so the form strips spaces and a leading @ before checking.
        rule.onNodeWithText("Speichern").assertIsNotEnabled()
        rule.onNodeWithText("Name").performTextInput("Anna")
        rule.onNodeWithText("Speichern").assertIsEnabled()
        rule.onNodeWithText("Nutzername").performTextReplacement("ab")
        rule.onNodeWithText("Speichern").assertIsNotEnabled()
        rule.onNodeWithText("Nutzername").performTextReplacement(" @Anna_B ")
        rule.onNodeWithText("Speichern").assertIsEnabled()
    }

    @Test
    fun aTakenHandleShowsItsMessage() {
        val taken = "taken_${UUID.randomUUID().toString().take(8)}"
        // The handle is stored with a leading @ but typed without one, so the taken message
        // appears only if the two forms are matched as the same handle.
        claimHandle(newEmail(), "@$taken")
        signIn(newEmail())
        acceptTerms()
        waitFor("Willkommen!")
        rule.onNodeWithText("Name").performTextInput("Ben")
        rule.onNodeWithText("Nutzername").performTextReplacement(taken)
        rule.onNodeWithText("Speichern").performClick()
        waitFor(app.meetup2.UsernameTakenError.INSTANCE.message)
    }

    @Test
    fun theTermsGateOpensTheTerms() {
        signIn(newEmail())
        waitFor("Kurz vorab")
        rule.onNodeWithText("Nutzungsbedingungen lesen").performClick()
        waitFor("2. Mindestalter")
    }

    @Test
    fun signingOutReturnsToTheSignInScreen() {
        signIn(newEmail())
        waitFor("Kurz vorab")
        rule.onNodeWithText("Abmelden").performClick()
        waitFor("Code per E-Mail senden")
    }

    @Test
    fun aRetryOnNoConnectionReachesTheTabsOnceTheServerAnswers() {
        val user = StandInUser(server, "Rita")
        rule.signIn(user)
        standInOffline(server, 20)
        try {
            // The app starts again, signed in but without saved data, while the server doesn't answer.
            File(rule.activity.noBackupFilesDir, "EinGlasSnapshot").deleteRecursively()
            (rule.activity.application as EinGlasApp).repository = null
            rule.activityRule.scenario.recreate()
            waitFor("Keine Verbindung")
            // The network comes and goes: each return restores again, and one of them may hang on its
            // broken-off answer while the server is back.
            val connectivity = rule.activity.getSystemService(ConnectivityManager::class.java)
            // Three onAvailable callbacks, 300 ms apart, each start a restore while the server is
            // still not answering.
            repeat(3) {
                shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
                Thread.sleep(300)
            }
        } finally {
            // Running this in finally means a failing step cannot leave the server unanswering for
            // later tests.
            standInOffline(server, 0)
        }
        // The retry, unless the session's own restore has got through already.
        runCatching { rule.onNodeWithText("Erneut versuchen").performClick() }
        waitFor("Kreise")
    }

    /** Answers the photo picker with a picture file, as the system picker would. */
    private fun pickPhoto() {
        rule.onNodeWithText("Foto auswählen").performClick()
        rule.waitForIdle()
        // A 600×400 PNG filled with one colour is written to a temp file, so the app receives a
        // real, decodable image.
        val file = File.createTempFile("photo", ".png")
        file.outputStream().use { Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val shadow = shadowOf(rule.activity)
        // The click started the picker with startActivityForResult. Answering that same intent
        // with RESULT_OK and the file's URI hands the picture to the app's result handler.
        val request = shadow.nextStartedActivityForResult
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Signs [email] in at the stand-in directly and gives its profile [handle]. */
    private fun claimHandle(email: String, handle: String) {
        // Sends JSON with the apikey header and, when a token is given, a bearer header, and
        // returns the body without checking the status.
        fun call(method: String, path: String, body: String, token: String? = null): String {
            val request = HttpRequest.newBuilder(URI("$server$path"))
                .method(method, HttpRequest.BodyPublishers.ofString(body))
                .header("Content-Type", "application/json")
                .header("apikey", "stub-anon-key")
            token?.let { request.header("Authorization", "Bearer $it") }
            return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body()
        }
        // These calls repeat the OTP sign-in directly on the /auth/v1 endpoints, so the other
        // account and its handle exist before the UI steps begin.
        call("POST", "/auth/v1/otp", """{"email":"$email","create_user":true}""")
        val code = Regex("\"code\":\"(\\d+)\"").find(URL("$server/__stub/otp?email=$email").readText())!!.groupValues[1]
        val session = call("POST", "/auth/v1/verify", """{"type":"email","email":"$email","token":"$code"}""")
        val token = Regex("\"access_token\":\"([^\"]+)\"").find(session)!!.groupValues[1]
        // The id is taken from the user object in the session JSON. If that is not found, the
        // first UUID-shaped 36-character id anywhere in the body is used.
        val id = Regex("\"user\":\\{\"id\":\"([^\"]+)\"").find(session)?.groupValues?.get(1)
            ?: Regex("\"id\":\"([0-9a-f-]{36})\"").find(session)!!.groupValues[1]
        // The profile row is chosen with a PostgREST eq filter on id and updated with the user's
        // own token.
        call("PATCH", "/rest/v1/profiles?id=eq.$id", """{"handle":"$handle"}""", token)
    }
}
