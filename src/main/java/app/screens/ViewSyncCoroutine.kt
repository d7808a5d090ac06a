package app.screens

import android.view.View
import app.meetup2.AccountRepository

internal suspend fun AccountRepository.syncView(view: View) {
    // Suspends while actionInFlight is collected into this view's collector.
    actionInFlight.collect(ViewSyncCollector(4, view))
}
