package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlin.coroutines.cancellation.CancellationException

class SpawnDueRecurringMeetupsCall(
    private val repository: AccountRepository
) {
    suspend operator fun invoke(): Int {
        return try {
            val result = repository.client.postgrest.rpc("spawn_due_recurring_meetups")
            // A non-numeric response, or any thrown error other than cancellation, returns 0.
            result.data.trim().toIntOrNull() ?: 0
        } catch (e: Throwable) { if (e is CancellationException) throw e; 0 }
    }
}
