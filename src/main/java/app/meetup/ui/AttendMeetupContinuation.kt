package app.meetup.ui

import com.lansania.einglas.data.AppRepository
import com.lansania.einglas.data.AttendanceStatus
import com.lansania.einglas.data.Meetup

class AttendMeetupContinuation(
    private val breadcrumb: AppRepository,
    private val meetup: Meetup,
) {
    /**
     * Records ATTENDING for this meetup's region, passing null as the third argument.
     */
    suspend operator fun invoke() {
        breadcrumb.updateParticipation(meetup.region, AttendanceStatus.ATTENDING, null)
    }
}
