/*
 * Decides a meetup's location poll only after checking locally that meetupMap holds the meetup and
 * that the meetup has the option; otherwise it returns false without a request. It sets
 * actionSucceeded only on acceptance.
 */
package app.meetup2

class DecideLocationPollFlow(
    private val repository: AccountRepository,
    private val meetupId: String,
    private val optionId: String,
) {
    suspend operator fun invoke(): Boolean {
        val meetup = repository.meetupMap[meetupId] ?: return false
        meetup.options.find { it.id == optionId } ?: return false
        val accepted = repository.runWithErrorHandling(
            error = null,
            block = DecideLocationPollAction(repository, meetupId, optionId),
        )
        if (accepted) {
            repository.actionSucceeded.value = true
        }
        return accepted
    }
}
