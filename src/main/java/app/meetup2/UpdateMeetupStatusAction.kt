/*
 * Runs UpdateMeetupStatusCall for meetupId and status inside repository.runWithRetry, creating the
 * call within the lambda.
 */
package app.meetup2

class UpdateMeetupStatusAction(
    private val repository: AccountRepository,
    private val meetupId: String,
    private val status: MeetupStatus
) {
    suspend operator fun invoke() {
        repository.runWithRetry { UpdateMeetupStatusCall(repository, meetupId, status).invoke() }
    }
}
