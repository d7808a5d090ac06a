package app.invite

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.theme.ListSerializer
import app.meetup.ui.ScrollDirectionTracker

suspend fun SeriesFlowCollector(
    serializer: ListSerializer,
    scrollTracker: ScrollDirectionTracker,
    threshold: Float,
    state: MutableState<Any>
) {
    // snapshotFlow emits only when the value changes; collect suspends until the calling coroutine
    // is cancelled.
    snapshotFlow { serializer.isScrollingUp() }.collect { isUpScrollingValue ->
        scrollTracker.update(isUpScrollingValue, threshold, state)
    }
}
