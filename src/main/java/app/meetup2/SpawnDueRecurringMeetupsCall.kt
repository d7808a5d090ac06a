package app.meetup2

import io.github.jan.supabase.postgrest.postgrest

class SpawnDueRecurringMeetupsCall(
    private val repository: AccountRepository
) {
    suspend operator fun invoke(): Int {
        return try {
            val result = repository.client.postgrest.rpc("spawn_due_recurring_meetups")
            // A non-numeric response, or any thrown error, returns 0.
            result.data.trim().toIntOrNull() ?: 0
        } catch (e: Throwable) { 0 }
    }
}
