package app.meetup2

import androidx.test.core.app.ApplicationProvider
import com.lansania.einglas.EinGlasApp
import com.lansania.einglas.R
import io.github.jan.supabase.auth.auth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL
import java.util.UUID

/** Runs the repository against the stand-in server of stubs/ (started before the tests). */
@RunWith(RobolectricTestRunner::class)
class AccountRepositoryTest {
    private val app = ApplicationProvider.getApplicationContext<EinGlasApp>()

    private fun stub(path: String): String = URL(app.getString(R.string.supabase_url) + path).readText()

    private fun signedIn(repository: AccountRepository, email: String) = runBlocking {
        assertTrue(repository.sendLoginOtp(email))
        val code = Regex("\"code\":\"(\\d+)\"").find(stub("/__stub/otp?email=$email"))!!.groupValues[1]
        assertTrue(repository.loadSession(email, code))
    }

    @Test
    fun signingInWithTheMailedCodeRestoresUserAndProfile() {
        val repository = AccountRepository(app)
        signedIn(repository, "user-${UUID.randomUUID()}@example.org")
        assertEquals(AuthState.SIGNED_IN, repository.sessionState)
        assertEquals("Neu bei Ein Glas", repository.currentUser().name)
        assertEquals(repository.client.auth.currentUserOrNull()?.id, repository.currentUser().id)
    }

    @Test
    fun aServerErrorKeyReachesTheMessageStateInGerman() = runBlocking {
        val repository = AccountRepository(app)
        assertTrue(!repository.loadSession("nobody-${UUID.randomUUID()}@example.org", "000000"))
        assertEquals(InvalidCodeError.INSTANCE.message, repository.error.value)
    }
}
