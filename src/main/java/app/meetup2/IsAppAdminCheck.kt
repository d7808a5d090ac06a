/*
 * Calls the `is_app_admin` RPC and reports true only when the trimmed response body is exactly
 * `true`.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlin.coroutines.cancellation.CancellationException

class IsAppAdminCheck(private val repository: AccountRepository) {
    // Any failure counts as not admin.
    suspend fun run(): Boolean = try {
        repository.client.postgrest.rpc("is_app_admin").data.trim() == "true"
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        false
    }
}
