/*
 * Settles the meetup's location poll on the chosen option by running DecideLocationPollFlow
 * through runDeduplicated.
 */
package app.meetup.ui

import app.meetup2.AccountRepository
import app.meetup2.DecideLocationPollFlow
import app.meetup2.LocationPollOption
import com.lansania.einglas.data.Meetup

internal suspend fun DecideMeetupJob(repository: AccountRepository, option: LocationPollOption, meetup: Meetup) {
    val optionId = option.id
    val meetupId = meetup.id
    // The decide:<meetupId> key is separate from the vote:<meetupId> key used for voting.
    repository.runDeduplicated("decide:$meetupId") { DecideLocationPollFlow(repository, meetupId, optionId)() }
}
