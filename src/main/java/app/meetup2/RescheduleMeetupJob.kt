/*
 * Runs rescheduleMeetup with the given id and start inside runWithRetry.
 */
package app.meetup2

internal suspend fun AppViewModel.rescheduleMeetupJob(meetupId: String, newStart: java.time.Instant) =
    runWithRetry { rescheduleMeetup(meetupId, newStart) }
