package app.meetup2

/** Skip or un-skip one occurrence of a recurring series. */
suspend fun AppViewModel.skipRecurringOccurrence(seriesId: String, date: String, skip: Boolean) =
    runWithRetry { setRecurringSkip(this, seriesId, date, skip) }
