/*
 * When enabled, run takes start from the Number that the SharedLambda(29) frame callback returns,
 * then passes FrameLambda(scope, start, 1) to the frame clock frame after frame; when disabled, it
 * returns at once.
 */
package app.ui2

import androidx.compose.runtime.monotonicFrameClock
import app.lambdas.SharedLambda
import kotlin.coroutines.coroutineContext

class RefreshLoop(val enabled: Boolean) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(scope: S.m0_2<*>) {
        if (!enabled) return
        val start = (coroutineContext.monotonicFrameClock
            .withFrameNanos(SharedLambda(29) as (Long) -> Any?) as Number).toLong()
        // Runs the frame callback on every frame until the coroutine is cancelled
        while (true) {
            coroutineContext.monotonicFrameClock
                .withFrameNanos(FrameLambda(scope, start, 1) as (Long) -> Any?)
        }
    }
}
