/*
 * Syncs repository data, then clears the refreshing flag. If the sync throws, the flag stays true.
 */
package app.meetup.ui

import androidx.compose.runtime.MutableState
import com.lansania.einglas.data.AppRepository

class ResetLoadingContinuation(
    private val breadcrumb: AppRepository,
    private val isRefreshing: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        breadcrumb.syncData()
        isRefreshing.value = false
    }
}
