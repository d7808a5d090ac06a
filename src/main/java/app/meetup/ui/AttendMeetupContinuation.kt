package app.meetup.ui

import com.lansania.einglas.data.AppRepository
import app.meetup2.AttendanceStatus
import com.lansania.einglas.data.Meetup

class AttendMeetupContinuation(
    private val breadcrumb: AppRepository,
    private val meetup: Meetup,
) {
    /**
     * Records ATTENDING for this meetup, passing null as the third argument.
     */
    suspend operator fun invoke() {
        breadcrumb.updateParticipation(meetup.id, AttendanceStatus.ATTENDING, null)
    }
}
