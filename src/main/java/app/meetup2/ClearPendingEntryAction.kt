package app.meetup2

import kotlinx.coroutines.delay

class ClearPendingEntryAction(private val viewModel: AppViewModel, private val key: String, private val expectedValue: String) {
    suspend operator fun invoke() {
        // Drop the entry after the timeout unless it was replaced in the meantime.
        delay(12000L)
        // A newer value stored under the same key keeps the entry.
        if (viewModel.pendingErrors.value[key] == expectedValue) {
            // Builds a new map so the state value is replaced, not mutated in place.
            val map = viewModel.pendingErrors.value.toMutableMap()
            map.remove(key)
            viewModel.pendingErrors.value = when (map.size) {
                0 -> emptyMap()
                1 -> map.toMap()
                else -> map
            }
        }
    }
}
