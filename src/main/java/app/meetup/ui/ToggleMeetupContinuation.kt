package app.meetup.ui

import com.lansania.einglas.data.AppRepository
import com.lansania.einglas.data.Meetup

class ToggleMeetupContinuation(
    private val breadcrumb: AppRepository,
    private val closed: Boolean,
    private val meetup: Meetup,
) {
    /**
     * Passes the inverse of closed (the own "Kann nicht"), so a declined meetup takes it back.
     */
    suspend operator fun invoke() {
        breadcrumb.updateRsvp(!closed, meetup)
    }
}
