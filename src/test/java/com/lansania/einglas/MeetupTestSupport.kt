package com.lansania.einglas

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.rules.ActivityScenarioRule
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.URI
import java.net.URL
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Instant
import java.util.UUID

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** A user of the stand-in (an [admin] or not), made through its REST API (signed in there with a password). */
class StandInUser(private val server: String, val name: String, admin: Boolean = false) {
    val email = "${name.lowercase().replace(' ', '.')}-${UUID.randomUUID()}@example.org"
    val id: String
    private val token: String

    init {
        send("POST", "/__stub/user", """{"email":"$email","password":"geheim123","admin":$admin}""", auth = false)
        val session = Json.parseToJsonElement(send("POST", "/auth/v1/token?grant_type=password", """{"email":"$email","password":"geheim123"}""", auth = false))
        token = session.jsonObject["access_token"]!!.jsonPrimitive.content
        id = session.jsonObject["user"]!!.jsonObject["id"]!!.jsonPrimitive.content
        send("PATCH", "/rest/v1/profiles?id=eq.$id", """{"name":"$name","handle":"@${name.lowercase().substringBefore(' ')}_${id.take(8)}"}""")
        rpc("accept_terms", """{"p_version":"${app.meetup2.AccountRepository.TERMS_VERSION}"}""")
    }

    fun rpc(name: String, body: String): JsonElement = Json.parseToJsonElement(send("POST", "/rest/v1/rpc/$name", body).ifBlank { "null" })

    fun select(query: String): String = send("GET", "/rest/v1/$query", null)

    /** A circle of this user's that [members] join by its code; its id. */
    fun circleWith(vararg members: StandInUser): String {
        val circle = rpc("create_circle", """{"p_name":"Stammtisch"}""").jsonObject
        members.forEach { it.rpc("join_circle_by_code", """{"p_code":"${circle["invite_code"]!!.jsonPrimitive.content}"}""") }
        return circle["id"]!!.jsonPrimitive.content
    }

    /** A meetup of this user's in [circle], an hour from now, in the Altstadt at "Bar Centrale"; its id. */
    fun meetup(circle: String, title: String = "Feierabendbier", place: String? = "Bar Centrale"): String =
        rpc("create_meetup", """{"p_title":"$title","p_category":"bier","p_circle_ids":["$circle"],"p_area":"Altstadt",""" +
            (place?.let { """"p_exact_location":"$it","p_latitude":52.52,"p_longitude":13.4,""" } ?: "") +
            """"p_start_time":"${Instant.now().plusSeconds(3600)}","p_duration_minutes":120}""").jsonPrimitive.content

    /** A meetup of this user's in [circle] whose place is voted on between [places]; its id. */
    fun pollMeetup(circle: String, vararg places: String): String =
        rpc("create_meetup_with_location_poll", """{"p_title":"Ortswahl","p_category":"wein","p_circle_ids":["$circle"],""" +
            """"p_start_time":"${Instant.now().plusSeconds(3600)}","p_location_options":[${places.joinToString { "\"$it\"" }}]}""").jsonPrimitive.content

    fun send(method: String, path: String, body: String?, auth: Boolean = true): String {
        val request = HttpRequest.newBuilder(URI("$server$path"))
            .header("apikey", "stub-anon-key")
            .header("Content-Type", "application/json")
            .header("Prefer", "return=representation")
            .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
        if (auth) request.header("Authorization", "Bearer $token")
        val response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString())
        check(response.statusCode() < 300) { "$method $path: ${response.statusCode()} ${response.body()}" }
        return response.body()
    }
}

/** For [seconds] (0: at once again) the stand-in's answers to the app break off, as on a lost connection. */
fun standInOffline(server: String, seconds: Int) {
    HttpClient.newHttpClient().send(
        HttpRequest.newBuilder(URI("$server/__stub/offline")).POST(HttpRequest.BodyPublishers.ofString("""{"seconds":$seconds}""")).build(),
        HttpResponse.BodyHandlers.ofString(),
    )
}

@OptIn(ExperimentalTestApi::class)
fun AppRule.waitFor(text: String, substring: Boolean = false) =
    waitUntilAtLeastOneExists(hasText(text, substring = substring), 20_000)

/** Signs [user] in through the sign-in screen with the code the stand-in printed, past the intro; [until] (the tabs) shows. */
fun AppRule.signIn(user: StandInUser, until: String = "Kreise") {
    val server = activity.getString(R.string.supabase_url)
    EinGlasApp.prefs(activity).edit().putBoolean("hasSeenIntro", true).apply()
    waitFor("Code per E-Mail senden")
    onNodeWithText("E-Mail-Adresse").performTextInput(user.email)
    onNodeWithText("Code per E-Mail senden").performClick()
    waitFor("Code aus der E-Mail")
    val code = Regex("\"code\":\"(\\d+)\"").find(URL("$server/__stub/otp?email=${user.email}").readText())!!.groupValues[1]
    onNodeWithText("Code aus der E-Mail").performTextInput(code)
    onNodeWithText("Anmelden").performClick()
    waitFor(until)
}

/** Opens the meetup [id] as a notification's tap does, and waits for its screen with its [title]. */
fun AppRule.openMeetup(id: String, title: String) {
    runOnUiThread { activity.handleIntent(Intent("com.example.einglas.OPEN").putExtra("meetup_id", id)) }
    // The home tab lists the meetup before the first sync is done; its screen opens only after it.
    waitFor("Details")
    waitFor(title)
}
