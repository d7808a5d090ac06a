/*
 * Exchanges an emailed sign-in code for a session. Failures become repository error messages: auth
 * REST errors map through ErrorCode, and all others get a fixed expired-link text.
 */
package app.meetup2

import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.exception.AuthRestException

class ExchangeEmailCode(
    private val repository: AccountRepository,
    private val code: String,
) {
    suspend fun run() {
        try {
            repository.client.auth.exchangeCodeForSession(code)
        } catch (e: Exception) {
            repository.setErrorMessage(
                when (e) {
                    is AuthRestException -> ErrorCode.from(e).message
                    else -> "Der Anmeldelink ist abgelaufen oder wurde auf einem anderen Gerät angefordert. Gib stattdessen den Code aus der E-Mail ein."
                },
            )
        }
    }
}
