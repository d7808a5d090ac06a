/*
 * Applies the user's vote for a location option locally, sends it with VoteLocationAction through
 * runWithErrorHandling, and restores the previous vote on failure. A closed meetup or an unknown
 * option returns false first.
 */
package app.meetup2

class VoteLocationFlow(
    private val repository: AccountRepository,
    private val meetupId: String,
    private val optionId: String,
) {
    suspend operator fun invoke(): Boolean {
        val meetup = repository.meetupMap[meetupId] ?: return false
        if (meetup.closedAt != null) return false
        if (meetup.options.isEmpty()) return false
        if (meetup.options.none { it.id == optionId }) return false
        val previous = meetup.voteOf(repository.user.id)
        // Voting again for the same option succeeds without any request.
        if (previous == optionId) return true
        // Apply the vote locally first; it is rolled back below if the request fails
        repository.updateMeetupUser(meetupID = meetupId, locationID = optionId)
        val accepted = repository.runWithErrorHandling(
            error = ConsentRequiredError.INSTANCE,
            block = VoteLocationAction(repository, optionId),
        )
        if (accepted) {
            repository.actionSucceeded.value = true
        } else {
            // The meetup is reread and rolled back only if the user's vote is still optionId, so a
            // newer local change is not overwritten.
            val currentMeetup = repository.meetupMap[meetupId]
            if (currentMeetup != null && currentMeetup.voteOf(repository.user.id) == optionId) {
                repository.updateMeetupUser(meetupID = meetupId, locationID = previous)
            }
        }
        return accepted
    }
}
