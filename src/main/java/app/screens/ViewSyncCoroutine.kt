package app.screens

import android.view.View
import app.meetup2.AccountRepository

internal suspend fun AccountRepository.syncView(view: View) {
    // Suspends while actionSucceeded is collected into this view's collector.
    actionSucceeded.collect(ViewSyncCollector(4, view))
}
