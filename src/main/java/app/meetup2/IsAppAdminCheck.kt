package app.meetup2

import io.github.jan.supabase.postgrest.postgrest

class IsAppAdminCheck(private val repository: AccountRepository) {
    // Any failure counts as not admin.
    suspend fun run(): Boolean = try {
        // Admin only if the body is exactly "true", surrounding whitespace ignored.
        repository.client.postgrest.rpc("is_app_admin").data.trim() == "true"
    } catch (_: Throwable) {
        false
    }
}
