/*
 * Maps exceptions from Supabase auth, Postgrest and network calls to the app's ErrorCode values.
 * mapToError tries AppException first, then auth error strings, then Postgrest keys and SQL state,
 * and finally a network check. RequestFailedException, carrying the best available text, is the
 * fallback.
 */
package app.meetup2

import io.github.jan.supabase.auth.exception.AuthRestException
import io.github.jan.supabase.exceptions.HttpRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.github.jan.supabase.exceptions.RestException
import io.github.jan.supabase.postgrest.exception.PostgrestRestException
import java.io.IOException

object ErrorMapper {
    fun mapToError(e: Exception): ErrorCode {
        // @formatter:off
        return when {
            e is AppException -> return e.error

            else -> when (e) {
                is AuthRestException -> when {
                    e.error == "otp_expired" -> InvalidCodeError.INSTANCE
                    e.error == "invalid_credentials" -> InvalidCredentialsError.INSTANCE
                    e.error == "over_email_send_rate_limit" || e.error == "over_request_rate_limit" -> TooManyAttemptsError.INSTANCE
                    e.error == "flow_state_expired"
                        || e.error == "flow_state_not_found"
                        || e.error == "bad_code_verifier" -> LoginLinkExpiredError.INSTANCE
                    // validation_failed maps to InvalidEmailError only when the description
                    // mentions email, case-insensitively; other validation failures fall to the
                    // else branch.
                    e.error == "validation_failed"
                        && e.errorDescription.contains("email", ignoreCase = true) -> InvalidEmailError.INSTANCE
                    e.error == "email_address_invalid" -> InvalidEmailError.INSTANCE
                    else -> RequestFailedException(e.errorDescription.ifBlank { e.error })
                }
                is PostgrestRestException -> ErrorCode.errorsByKey[e.error] ?: when {
                    e.code == "23505" -> UsernameTakenError.INSTANCE
                    else -> RequestFailedException(e.error)
                }
                else -> when {
                    isNetworkError(e) -> NoConnectionError.INSTANCE
                    e is RestException -> RequestFailedException(e.error)
                    else -> RequestFailedException(e.message ?: e.javaClass.simpleName)
                }
            }
        }
    }

    fun isNetworkError(e: Exception): Boolean {
        var t: Throwable? = e
        while (t != null) {
            // Each cause is checked in turn, so an IOException wrapped as the cause of another
            // exception is found on the second pass.
            if (t is HttpRequestException || t is HttpRequestTimeoutException || t is IOException) {
                return true
            }
            t = t.cause
        }
        return false
    }
}
