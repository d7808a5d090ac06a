/*
 * Looks up places matching the search query through GeocoderHelper and publishes them to results,
 * with loading set during the lookup.
 */
package app.meetup.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun LoadLocationsJob(query: MutableState<String>, results: MutableState<List<SelectedPlace>>, loading: MutableState<Boolean>, context: Context) {
    // A blank query clears results at once and never touches the loading flag.
    if (query.value.isBlank()) {
        results.value = emptyList()
        return
    }
    // If the job is cancelled during this 400 ms pause, no lookup runs and loading stays
    // unchanged.
    delay(400)
    loading.value = true
    // Any exception from the lookup yields an empty list, and query.value is read again here,
    // after the pause.
    val loaderResults = runCatching { @Suppress("UNCHECKED_CAST") (GeocoderHelper.geocode(context, query.value) as List<SelectedPlace>) }.getOrElse { emptyList() }
    results.value = loaderResults
    loading.value = false
}
