/*
 * Scrolls the given scroll state to its end with a spring animation, then requests focus; any
 * exception thrown by requestFocus is caught and dropped.
 */
package app.meetup.ui

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.ui.focus.FocusRequester

suspend fun delayedCallbackTask(delayClock: ScrollState, callback: FocusRequester) {
    val limit = delayClock.maxValue
    delayClock.animateScrollBy((limit - delayClock.value).toFloat(), SpringSpec())
    runCatching { callback.requestFocus() }
}
