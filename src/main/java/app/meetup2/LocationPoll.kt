package app.meetup2

import java.time.Instant

data class LocationPoll(
    val meetupID: String,
    val options: List<LocationPollOption>,
    val votes: List<LocationVote>,
    val closedAt: Instant?,
    val chosenOptionID: String?
) {
    /**
     * Example: votes for a, a, b give voteCount("a") = 2.
     */
    fun voteCount(optionID: String): Int = votes.count { it.optionID == optionID }

    /**
     * When one user has several votes, only the first one listed counts.
     */
    fun voteOf(userID: String): String? = votes.firstOrNull { it.userID == userID }?.optionID

    // The option with the most votes, or null when nobody voted or the top count is tied.
    fun winnerID(): String? = options
        .map { option -> option.id to voteCount(option.id) }
        .maxByOrNull { pair -> pair.second }
        ?.takeIf { pair -> pair.second > 0 }
        ?.let { top -> options.map { option -> option.id to voteCount(option.id) }.filter { it.second == top.second } }
        ?.singleOrNull()
        ?.first

    companion object {
        /** The options a poll is made of: the first three distinct labels (PollText.normalizeOptions). */
        fun fromOptions(labels: List<String>): List<String> = PollText.normalizeOptions(labels)
    }
}
