package app.meetup2

class PendingSignInCheck(
    private val repository: AccountRepository,
    private val meetupId: String,
) {
    // Returns false for an unknown or closed poll and true when there is no own vote;
    // otherwise retracts the own vote and returns whether that worked.
    suspend fun run(): Boolean {
        // Checked before the vote and closed-state checks, so an unknown poll is the only case
        // that returns false here.
        val poll = repository.meetupMap[meetupId] ?: return false
        // Runs before the closed check, so a closed poll without an own vote still returns true.
        val myVoteID = poll.voteOf(repository.user.id) ?: return true // no previous vote -> proceed as normal

        // A closed poll is left as it is.
        if (poll.closedAt != null) return false

        // Optimistically clear locally
        repository.updateMeetupUser(meetupId, null)
        val retracted = repository.runWithErrorHandling(null) { repository.retractLocationVote(meetupId) }

        if (retracted) {
            repository.actionSucceeded.value = true
        } else {
            // Restore the old vote unless a new one arrived meanwhile
            val current = repository.meetupMap[meetupId]
            // Only refills an empty slot, so a vote that arrived during the request is not
            // overwritten.
            if (current != null && current.voteOf(repository.user.id) == null) {
                repository.updateMeetupUser(meetupId, myVoteID)
            }
        }
        return retracted
    }
}
