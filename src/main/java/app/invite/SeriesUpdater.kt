package app.invite

import com.lansania.einglas.data.RecurringMeetup
import app.meetup2.AccountRepository
import app.meetup2.SkipRecurringOccurrence
import app.meetup2.Occurrence

suspend fun AccountRepository.updateSeries(meetup: RecurringMeetup, seriesRecord: Occurrence) {
    val oid = meetup.meetupId
    val date = seriesRecord.date
    // A skipped occurrence is sent as inactive, a non-skipped one as active.
    val active = !seriesRecord.isSkipped
    val call = SkipRecurringOccurrence(oid, date, this, isActive = active)
    // Uses the same "series:" label as refreshSeries for this meetup.
    runLabeled("series:$oid", call)
}
