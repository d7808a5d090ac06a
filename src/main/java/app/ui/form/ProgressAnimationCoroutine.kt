/*
 * Drives an indicator's alpha in a cancellable loop, first cancelling and awaiting the job passed
 * in, so it has ended before this loop sets alpha.
 */
package app.ui.form

import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

class ProgressAnimationCoroutine(private val channel: Job?, private val indicator: ProgressIndicator) {

    // Blinks the indicator every 500 ms until cancelled, then hides it.
    suspend fun run() {
        channel?.cancelAndJoin()
        try {
            indicator.alpha.i(1.0f)
            if (!indicator.animated) {
                // A non-animated indicator stays fully visible until cancellation, and the finally
                // block still hides it.
                awaitCancellation()
            }
            while (true) {
                delay(500L)
                indicator.alpha.i(0.0f)
                delay(500L)
                indicator.alpha.i(1.0f)
            }
        } finally {
            indicator.alpha.i(0.0f)
        }
    }
}
