/*
 * Sets the current user's attendance for the given meetup to ATTENDING with a null join time,
 * ignoring whether updateAttendance succeeds.
 */
package app.meetup.ui

import app.meetup2.AccountRepository
import app.meetup2.AttendanceStatus
import com.lansania.einglas.data.Meetup

internal suspend fun AttendingStatusJob(repository: AccountRepository, meetup: Meetup) {
    val meetupId = meetup.id
    val status = AttendanceStatus.ATTENDING
    repository.updateAttendance(meetupId, status, null)
}
