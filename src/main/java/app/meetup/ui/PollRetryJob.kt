/*
 * Scrolls the given ScrollState back to the top, but only when attempts is positive; for example,
 * value 240 scrolls by -240.
 */
package app.meetup.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy

internal suspend fun PollRetryJob(attempts: Int, poller: ScrollState) {
    if (attempts > 0) poller.scrollBy((0 - poller.value).toFloat())
}
