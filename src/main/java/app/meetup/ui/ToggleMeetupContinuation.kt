package app.meetup.ui

import com.lansania.einglas.data.AppRepository
import com.lansania.einglas.data.Meetup

class ToggleMeetupContinuation(
    private val breadcrumb: AppRepository,
    private val closed: Boolean,
    private val meetup: Meetup,
) {
    /**
     * Passes the inverse of closed, so a closed meetup sends false.
     */
    suspend operator fun invoke() {
        breadcrumb.updateMeetupUser(!closed, meetup.region)
    }
}
