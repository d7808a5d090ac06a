/*
 * Drives the recurring-series screens end to end under Robolectric through MainActivity's
 * repository. Each test signs a fresh member in by the e-mail code flow, creates a circle by
 * server RPC, then replaces the activity's content with a bare session drawn from the test's own
 * Navigator. Tests open Destination.Series through that navigator, act on nodes by their German
 * text, and check results both on screen and by querying the server's tables directly. The
 * Geocoder shadow answers every place search with one Hamburg pub, and all waiting goes through
 * waitUntil, which moves the main looper's clock so debounced and delayed work can fire.
 */
package app.invite

import android.location.Address
import android.location.Geocoder
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.activity.compose.setContent
import app.meetup2.AuthState
import app.meetup2.formatWithPattern
import app.screens.Destination
import app.screens.Navigator
import app.screens.showDestination
import app.screens.showSession
import app.theme.AppTheme
import com.lansania.einglas.MainActivity
import com.lansania.einglas.data.RecurringMeetup
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.net.URL
import java.time.DayOfWeek
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import java.util.UUID

/**
 * The recurring series through MainActivity against the stand-in: a member signs in through the app,
 * its circle is made at the stand-in, and the app shows Destination.Series as showDestination draws it.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h820dp", shadows = [SeriesTest.FoundPlaces::class])
class SeriesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so it reads the activity the rule has started at the time of the call, not at
     * construction.
     */
    private val repo get() = rule.activity.repository
    /**
     * One navigator shared by the replaced content and open(); tests read navigator.current to
     * know when a form has closed.
     */
    private val navigator = Navigator()

    /**
     * onAllNodes answers false for no match and true for several, where a single-node lookup would
     * fail.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = waitUntil { shows(text) }

    /** The geocoder's answer to every search: one pub in Hamburg. */
    @Implements(Geocoder::class)
    class FoundPlaces {
        @Implementation
        fun getFromLocationName(name: String, max: Int, listener: Geocoder.GeocodeListener) = listener.onGeocode(listOf(
            Address(Locale.GERMANY).apply {
                // This address yields the "Zum Anker, Hafenstraße 3" row and the "Hamburg"
                // locality the first test waits for.
                featureName = "Zum Anker"; thoroughfare = "Hafenstraße"; subThoroughfare = "3"; locality = "Hamburg"
                // These coordinates come back in recurring_meetup_locations, where the first test
                // reads latitude as "53.54".
                latitude = 53.54; longitude = 9.97
            },
        ))
    }

    /** Signs a new member in (the code the stand-in mailed), makes its circle and shows the navigator's screens; gives the circle's id. */
    private fun memberWithCircle(): String {
        // A random address per run keeps each test's member new on the shared server.
        val email = "series-${UUID.randomUUID()}@example.org"
        val server = rule.activity.getString(com.lansania.einglas.R.string.supabase_url)
        rule.runOnUiThread { repo.launch { repo.sendLoginOtp(email) } }
        var code: String? = null
        // Polls the server's /__stub/otp endpoint for this address; until its JSON holds a numeric
        // "code", a failed call or no match becomes null through runCatching and the loop keeps
        // waiting.
        waitUntil { code = runCatching { Regex("\"code\":\"(\\d+)\"").find(URL("$server/__stub/otp?email=$email").readText())?.groupValues?.get(1) }.getOrNull(); code != null }
        // Signs in through the repository's own scope on the UI thread, then waits on the session
        // state rather than on the coroutine.
        rule.runOnUiThread { repo.launch { repo.loadSession(email, code!!) } }
        waitUntil { repo.getSessionState() == AuthState.SIGNED_IN }
        // Accepting terms and making the circle go straight to the server with the signed-in
        // client; create_circle answers with a JSON object whose "id" becomes the result.
        val circleId = runBlocking {
            repo.client.postgrest.rpc("accept_terms", buildJsonObject { put("p_version", "2026-10") })
            repo.client.postgrest.rpc("create_circle", buildJsonObject { put("p_name", "Stammtisch") })
                .decodeAs<JsonObject>()["id"]!!.jsonPrimitive.content
        }
        rule.runOnUiThread {
            // Replaces App with a bare session bound to the test's navigator; with nothing opened
            // the lambda draws nothing, so screens appear only through open().
            rule.activity.setContent { AppTheme.ThemeContent { showSession(navigator) { navigator.current?.let { showDestination(repo, it) } } } }
        }
        return circleId
    }

    /**
     * As the tests use it, Destination.Series with a circle id shows that circle's new-series form
     * or series list, and with a series id that series.
     */
    private fun open(id: String) = rule.runOnUiThread { navigator.open(Destination.Series(id)) }

    /** Waits for [condition], the main looper's clock moving on meanwhile (realtime's reload waits 400 ms). */
    private fun waitUntil(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // Fails the test after 20 s of wall time instead of looping forever.
            assertTrue(System.currentTimeMillis() < until)
            // Each pass moves the looper's clock 50 ms and lets Compose settle, so delayed work
            // such as the 400 ms reload runs between checks.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            rule.waitForIdle()
        }
    }

    /** The loaded series that [test] accepts, once the repository has it. */
    private fun loadedSeries(test: (RecurringMeetup) -> Boolean): RecurringMeetup {
        // Watches the repository's list, not the screen, so it holds once the app has loaded the
        // row, whichever screen is up.
        waitUntil { repo.recurringMeetups.value.any(test) }
        return repo.recurringMeetups.value.first(test)
    }

    /** A weekly series created at the stand-in, as loaded by the app. */
    private fun seriesAt(circleId: String, start: ZonedDateTime): RecurringMeetup {
        // create_recurring_meetup answers with the new id as a JSON string; trim strips its
        // quotes.
        val id = runBlocking {
            repo.client.postgrest.rpc("create_recurring_meetup", buildJsonObject {
                put("p_circle_id", circleId); put("p_title", "Feierabend"); put("p_category", "bier")
                // Weekday uses java.time's numbering, Monday 1 to Sunday 7, and seconds are
                // dropped: a start at 18:07:42 goes out as "18:07:00" in the start's own zone.
                put("p_weekday", start.dayOfWeek.value); put("p_local_start_time", "%02d:%02d:00".format(start.hour, start.minute))
                put("p_time_zone", start.zone.id); put("p_interval_weeks", 1); put("p_area", "Altstadt")
            }).data.trim('"')
        }
        return loadedSeries { it.id == id }
    }

    private fun dayChip(day: DayOfWeek) = day.getDisplayName(TextStyle.SHORT, Locale.GERMAN)

    @Test
    fun aMemberCreatesTwoSeriesInACircleAndOpensEachFromItsList() {
        val circleId = memberWithCircle()
        open(circleId)
        waitFor("Regelmäßiges Treffen")
        // Replacement clears whatever the Name field holds; performTextInput would append to it.
        rule.onNodeWithText("Name").performTextReplacement("Donnerstagsrunde")
        rule.onNodeWithText(dayChip(DayOfWeek.THURSDAY)).performClick()
        rule.onNodeWithText("Ort wählen").performClick()
        // The search field is the one editable node that is not the Name field.
        rule.onNode(hasSetTextAction() and !hasText("Name")).performTextInput("Anker")
        // The search waits 400 ms after typing.
        waitUntil { rule.mainClock.advanceTimeBy(100); shows("Zum Anker, Hafenstraße 3") }
        rule.onNodeWithText("Zum Anker, Hafenstraße 3").performClick()
        // Waiting for the locality lets the form take the picked place before saving.
        waitFor("Hamburg")
        rule.onNodeWithText("Speichern").performClick()

        val series = loadedSeries { it.circleID == circleId }
        // Thursday is 4, and the interval stays at one week since the form never changed it.
        assertEquals(listOf(4, 1), listOf(series.weekday, series.intervalWeeks))
        // The picked place goes out with its coordinates.
        val place = runBlocking { repo.client.from("recurring_meetup_locations").select { filter { eq("series_id", series.id) } }.decodeSingle<JsonObject>() }
        assertEquals("53.54", place["latitude"]!!.jsonPrimitive.content)
        waitUntil { !shows("Regelmäßiges Treffen") }
        // "Regelmäßige Treffen" on the circle now lists its series; its row opens it.
        open(circleId)
        // No time was chosen, so the 19:00 shown came from the form itself.
        waitFor("Jeden Donnerstag, 19:00 Uhr · Hamburg")
        rule.onNodeWithText("Donnerstagsrunde").performClick()
        waitFor("Nächste Termine")
        val now = ZonedDateTime.now()
        // Expected first date: this week's Thursday at 19:00, or next week's once now is more than
        // three hours past it; at Thursday 23:00, 22:00 lies before now, so the list starts a week
        // later.
        var next = now.with(TemporalAdjusters.nextOrSame(DayOfWeek.THURSDAY)).withHour(19).withMinute(0).withSecond(0).withNano(0)
        if (next.plusHours(3).isBefore(now)) next = next.plusWeeks(1)
        val firstDate = formatWithPattern("EEEE, d. MMMM, HH:mm", next.toInstant())
        rule.onNodeWithText(firstDate).assertExists()
        // The date three weeks on must show too, so at least four dates are listed.
        rule.onNodeWithText(formatWithPattern("EEEE, d. MMMM, HH:mm", next.plusWeeks(3).toInstant())).assertExists()

        // A second series of the circle, with a place poll, comes from the list's "Neu"; each row opens its own.
        rule.runOnUiThread { navigator.back() }
        rule.onNodeWithText("Neu").performClick()
        rule.onNodeWithText("Name").performTextReplacement("Kaffeerunde")
        rule.onNodeWithText(dayChip(DayOfWeek.SATURDAY)).performClick()
        // The form's only toggle switches on the place poll, which brings the Ort 1 to Ort 3
        // fields.
        rule.onNode(isToggleable()).performClick()
        listOf("Café Mitte", "Rösterei Nord", "Teestube").forEachIndexed { i, place -> rule.onNodeWithText("Ort ${i + 1}").performTextInput(place) }
        rule.onNodeWithText("Speichern").performClick()
        loadedSeries { it.circleID == circleId && it.title == "Kaffeerunde" }
        // Saving closes the form and empties the navigator before the list is opened again.
        waitUntil { navigator.current == null }
        open(circleId)
        waitFor("Kaffeerunde")
        rule.onNodeWithText("Kaffeerunde").performClick()
        waitFor("Teestube")
        // The coffee series shows its poll places and not the Thursday dates, so each row opened
        // its own series.
        rule.onNodeWithText(firstDate).assertDoesNotExist()
        rule.runOnUiThread { navigator.back() }
        rule.onNodeWithText("Donnerstagsrunde").performClick()
        waitFor(firstDate)
    }

    @Test
    fun aSeriesWithAPlacePollNeedsTwoDistinctPlaces() {
        val circleId = memberWithCircle()
        open(circleId)
        waitFor("Regelmäßiges Treffen")
        rule.onNode(isToggleable()).performClick()
        // Each refused save sets the repository's error, cleared here so the next wait sees a
        // fresh one.
        fun save() {
            rule.onNodeWithText("Speichern").performClick()
            waitUntil { repo.error.value == "Gib mindestens 2 verschiedene Orte an." }
            repo.setErrorMessage(null)
        }
        // No place, or the same place twice in other case, is refused without a request; the form stays, ready again.
        save()
        rule.onNodeWithText("Ort 1").performTextInput("Bar Eins")
        // Differs only by a leading space and case, and still counts as the same place.
        rule.onNodeWithText("Ort 2").performTextInput(" bar eins")
        save()
        rule.onNode(hasSetTextAction() and hasText("Ort 2")).performTextReplacement("Bar Zwei")
        rule.onNodeWithText("Speichern").performClick()
        // Only the last save made a series, and empty poll fields are left out of its places.
        assertEquals(listOf("Bar Eins", "Bar Zwei"), loadedSeries { it.circleID == circleId }.locationOptions)
        assertEquals(1, repo.recurringMeetups.value.count { it.circleID == circleId })
    }

    @Test
    fun thePollPlacesOfASeriesAreChanged() {
        val circleId = memberWithCircle()
        val id = runBlocking {
            repo.client.postgrest.rpc("create_recurring_meetup_with_location_poll", buildJsonObject {
                put("p_circle_id", circleId); put("p_title", "Feierabend"); put("p_category", "wein"); put("p_weekday", 3)
                put("p_local_start_time", "20:00:00"); put("p_time_zone", "Europe/Berlin"); put("p_interval_weeks", 1); put("p_area", "")
                put("p_location_options", kotlinx.serialization.json.buildJsonArray { add(kotlinx.serialization.json.JsonPrimitive("Bar Eins")); add(kotlinx.serialization.json.JsonPrimitive("Bar Zwei")) })
            }).data.trim('"')
        }
        loadedSeries { it.id == id }
        open(id)
        waitFor("Orts-Vorschläge ändern")
        rule.onNodeWithText("Orts-Vorschläge ändern").performClick()
        waitFor("Orte bearbeiten")
        // One place alone can't be saved.
        rule.onNode(hasSetTextAction() and hasText("Ort 2")).performTextReplacement("")
        // Here one place disables Speichern, where the create form instead refuses on click.
        rule.onNodeWithText("Speichern").assertIsNotEnabled()
        rule.onNode(hasSetTextAction() and hasText("Ort 2")).performTextReplacement("Bar Zwei")
        rule.onNode(hasSetTextAction() and hasText("Ort 3")).performTextReplacement("Bar Drei")
        rule.onNodeWithText("Speichern").performClick()
        // Waits until the reloaded series holds all three places in order.
        loadedSeries { it.id == id && it.locationOptions == listOf("Bar Eins", "Bar Zwei", "Bar Drei") }
        waitFor("Bar Drei")
    }

    @Test
    fun aDateIsSkippedAndRestoredTheSeriesPausedAndResumedThenDeleted() {
        val circleId = memberWithCircle()
        // Two days ahead, the weekly start falls on another weekday than today, so its first
        // occurrence still lies ahead.
        val series = seriesAt(circleId, ZonedDateTime.now(ZoneId.of("Europe/Berlin")).plusDays(2))
        // The expected label comes from the same upcomingMeetups the screen lists from.
        val first = series.upcomingMeetups(java.time.Instant.now(), 1).single()
        val firstLabel = formatWithPattern("EEEE, d. MMMM, HH:mm", first.start)
        open(series.id)
        waitFor(firstLabel)
        rule.onNodeWithText(firstLabel).performClick()
        rule.onNodeWithText("Ausfallen lassen").performClick()
        waitFor("Fällt aus")
        // Skipping stores that occurrence's local date in skippedDates.
        assertEquals(listOf(first.date), loadedSeries { it.id == series.id && it.skippedDates.isNotEmpty() }.skippedDates)
        rule.onNodeWithText(firstLabel).performClick()
        rule.onNodeWithText("Wieder aufnehmen").performClick()
        waitUntil { !shows("Fällt aus") }

        rule.onNodeWithText("Serie pausieren").performClick()
        waitFor("Die Serie ist pausiert.")
        rule.onNodeWithText("Pausiert").assertExists()
        rule.onNodeWithText("Serie fortsetzen").performClick()
        waitFor(firstLabel)

        rule.onNodeWithText("Serie löschen").performClick()
        rule.onNodeWithText("Löschen").performClick()
        // Deletion is confirmed by the row being gone on the server, not by the screen.
        waitUntil {
            runBlocking { repo.client.from("recurring_meetups").select { filter { eq("id", series.id) } }.decodeList<JsonObject>() }.isEmpty()
        }
    }

    @Test
    fun aSeriesDueWithinFiveHoursBecomesAMeetup() {
        val circleId = memberWithCircle()
        // Two hours ahead lies within five hours, so the server creates one meetup for it, found
        // below by its series_id.
        val series = seriesAt(circleId, ZonedDateTime.now(ZoneId.of("Europe/Berlin")).plusHours(2))
        // Loading the series asked the server for the due occurrences first.
        var spawned = emptyList<JsonObject>()
        waitUntil {
            spawned = runBlocking { repo.client.from("meetups").select { filter { eq("series_id", series.id) } }.decodeList<JsonObject>() }
            spawned.isNotEmpty()
        }
        assertEquals("Feierabend", spawned.single()["title"]!!.jsonPrimitive.content)
    }
}
