package app.ui2

/**
 * GuardedBlockJob runs a block and always clears the loading flag afterwards.
 */
class GuardedBlockJob(
    private val block: suspend () -> Unit,
    private val guard: LoadingGuard
) : suspend () -> Unit {
    override suspend fun invoke() {
        val state = guard.loading
        // The finally block resets the flag even when the block throws or is cancelled.
        try {
            block()
        } finally {
            state.value = false
        }
    }
}
