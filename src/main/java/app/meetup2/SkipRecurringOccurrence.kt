package app.meetup2

/** Skip or un-skip one occurrence of a recurring series. */
suspend fun AppViewModel.skipRecurringOccurrence(seriesId: String, date: String, skip: Boolean) =
    runWithRetry { setRecurringSkip(this, seriesId, date, skip) }

/** Skips the occurrence on [date] while it is active, else takes it up again (updateSeries). */
class SkipRecurringOccurrence(
    private val seriesId: String,
    private val date: String,
    private val viewModel: AppViewModel,
    private val isActive: Boolean,
) : suspend () -> Boolean {
    override suspend fun invoke() = viewModel.skipRecurringOccurrence(seriesId, date, skip = isActive)
}
