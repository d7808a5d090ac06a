package app.invite

import com.lansania.einglas.data.RecurringMeetup
import app.meetup2.AccountRepository
import app.meetup2.CircleLoadAction

suspend fun AccountRepository.refreshSeries(meetup: RecurringMeetup) {
    val oid = meetup.meetupId
    // Requests the opposite of the meetup's current isActive state.
    val active = !meetup.isActive
    val call = CircleLoadAction(this, oid, isActive = active)
    runLabeled("series:$oid", call)
}
