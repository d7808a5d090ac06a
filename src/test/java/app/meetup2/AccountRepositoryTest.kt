/*
 * Drives AccountRepository through sign-in, error messages, the saved pending-action queue and
 * realtime updates, against the server configured in R.string.supabase_url. That server also
 * answers /__stub/ requests with the codes it would have mailed. Repository calls run on an IO
 * coroutine through withMainLooper, while the test thread keeps running Robolectric's paused main
 * looper, because the repository does its work there. signedIn is the usual first step: it
 * requests an OTP, reads the code back, loads the session and waits for the follow-up job. Each
 * test uses UUID-based emails, so tests never share accounts.
 */
package app.meetup2

import androidx.test.core.app.ApplicationProvider
import com.lansania.einglas.EinGlasApp
import com.lansania.einglas.R
import com.lansania.einglas.data.PendingAction
import com.lansania.einglas.data.PendingActionQueue
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.URL
import java.time.Instant
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Runs the repository against the stand-in server of stubs/ (started before the tests). */
@RunWith(RobolectricTestRunner::class)
class AccountRepositoryTest {
    /**
     * The same application instance backs every repository a test creates, so a second repository
     * can load what the first one saved.
     */
    private val app = ApplicationProvider.getApplicationContext<EinGlasApp>()

    /**
     * Makes a plain blocking GET on a path below the configured server URL; it is used for the
     * /__stub/ endpoints.
     */
    private fun stub(path: String): String = URL(app.getString(R.string.supabase_url) + path).readText()

    /** Runs [block] off the main thread while the main looper, where the repository works, runs. */
    private fun <T> withMainLooper(block: suspend () -> T): T {
        // The block runs on Dispatchers.IO so the test thread stays free to run the main looper;
        // running the block on the test thread would stall whenever it waits for main-thread work.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        // Polls roughly every 20 ms with no time limit, so a block that never completes hangs the
        // test.
        while (!result.isCompleted) pumpMainLooper()
        // The deferred has already completed here, so runBlocking only unwraps its value or
        // rethrows its exception.
        return runBlocking { result.await() }
    }

    /** Runs the main looper's due work, its clock moved on as real time goes. */
    private fun pumpMainLooper() {
        // Idling for 20 ms moves the paused looper's clock on and runs whatever falls due, and the
        // matching 20 ms sleep keeps that clock roughly in step with real time, so delays in the
        // app and answers from the server line up.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    private fun signedIn(repository: AccountRepository, email: String) = withMainLooper {
        assertTrue(repository.sendLoginOtp(email))
        // The regex takes the first run of digits under "code" in the server's JSON; the !! fails
        // the test if no code was issued for this address.
        val code = Regex("\"code\":\"(\\d+)\"").find(stub("/__stub/otp?email=$email"))!!.groupValues[1]
        assertTrue(repository.loadSession(email, code))
        // Waiting for the pending job lets the work that follows sign-in finish before the caller
        // checks any state.
        repository.awaitPendingJob()
    }

    @Test
    fun signingInWithTheMailedCodeRestoresUserAndProfile() {
        val repository = AccountRepository(app)
        signedIn(repository, "user-${UUID.randomUUID()}@example.org")
        assertEquals(AuthState.SIGNED_IN, repository.sessionState)
        assertEquals("Neu bei Ein Glas", repository.currentUser().name)
        // The repository's user id must equal the id in the Supabase auth session, which ties the
        // loaded profile to the signed-in account.
        assertEquals(repository.client.auth.currentUserOrNull()?.id, repository.currentUser().id)
    }

    @Test
    fun serverErrorKeysReachTheMessageStateInGerman() {
        val repository = AccountRepository(app)
        // An auth error key (a wrong code) …
        assertFalse(withMainLooper { repository.loadSession("nobody-${UUID.randomUUID()}@example.org", "000000") })
        // After loadSession returns false, error.value holds the mapped German message, not the
        // server's raw key.
        assertEquals("Der Code ist falsch oder abgelaufen. Fordere bei Bedarf einen neuen an.", repository.error.value)
        // … and one an RPC raises.
        signedIn(repository, "keys-${UUID.randomUUID()}@example.org")
        assertFalse(withMainLooper {
            // Wrapping the raw RPC in runWithRetry sends its failure through the same message
            // mapping as auth errors, and the call then returns false.
            repository.runWithRetry {
                repository.client.postgrest.rpc("join_circle_by_code", buildJsonObject { put("p_code", "ZZZZ-ZZZZ") })
            }
        })
        assertEquals("Ungültiger Einladungscode. Bitte überprüfe den Code.", repository.error.value)
    }

    @Test
    fun anActionQueuedOfflineSurvivesANewRepositoryAndIsSentOnceOnline() {
        val first = AccountRepository(app)
        signedIn(first, "queue-${UUID.randomUUID()}@example.org")
        val userId = first.currentUser().id
        // These direct client calls are awaited with plain runBlocking. create_meetup returns the
        // new id as a JSON string, so trim('"') removes the quotes around it.
        val meetupId = runBlocking {
            first.client.postgrest.rpc("create_circle", buildJsonObject { put("p_name", "Stammtisch") })
            first.client.postgrest.rpc("create_meetup", buildJsonObject {
                put("p_title", "Feierabend"); put("p_category", "bier"); put("p_area", "Altstadt")
                put("p_circle_ids", buildJsonArray {}); put("p_start_time", Instant.now().toString())
            }).data.trim('"')
        }
        // Queued as the UI queues an update while offline: into the queue and its file, unsent.
        val action = PendingAction(
            UUID.randomUUID().toString(), PendingActionKind.UPDATE, meetupId, "Feierabend",
            Instant.now().plusSeconds(3600), body = "Bin gleich da", createdAt = Instant.now(),
        )
        // The queue is set and saved, but first is never asked to send it, so the update can only
        // reach the server through second.
        first.setPendingQueue(PendingActionQueue(actions = listOf(action)))
        first.savePendingQueue()

        // A new repository on the same app starts without the in-memory queue and must load the
        // one first saved.
        val second = AccountRepository(app)
        // Awaiting the pending job after restoreSession gives the loaded queue time to be sent
        // before the checks below.
        withMainLooper { second.restoreSession(userId); second.awaitPendingJob() }
        // An empty queue shows the action was removed after sending. Exactly one matching body on
        // the server shows it was sent once and not repeated.
        assertTrue(second.getQueuedActions().isEmpty())
        val bodies = runBlocking {
            second.client.from("meetup_updates").select { filter { eq("meetup_id", meetupId) } }
                .decodeList<kotlinx.serialization.json.JsonObject>().map { it["body"]!!.jsonPrimitive.content }
        }
        assertEquals(listOf("Bin gleich da"), bodies)
    }

    @Test
    fun aChangeByAnotherMemberReachesTheRepositoryThroughRealtime() {
        val owner = AccountRepository(app)
        signedIn(owner, "owner-${UUID.randomUUID()}@example.org")
        // The invite_code field of the circle that create_circle returns is what the guest needs
        // to join.
        val code = withMainLooper {
            owner.client.postgrest.rpc("create_circle", buildJsonObject { put("p_name", "Stammtisch") })
                .decodeAs<kotlinx.serialization.json.JsonObject>()["invite_code"]!!.jsonPrimitive.content
        }
        val guest = AccountRepository(app)
        signedIn(guest, "guest-${UUID.randomUUID()}@example.org")
        // The guest joins through its own client, so the owner can learn of the change only
        // through its realtime channel.
        withMainLooper { guest.client.postgrest.rpc("join_circle_by_code", buildJsonObject { put("p_code", code) }) }
        // The owner's channel reports the new member; the debounced reload then shows the guest.
        val until = System.currentTimeMillis() + 10_000
        while (owner.users.value.none { it.id == guest.currentUser().id } && System.currentTimeMillis() < until) pumpMainLooper()
        assertTrue(owner.users.value.any { it.id == guest.currentUser().id })
    }
}
