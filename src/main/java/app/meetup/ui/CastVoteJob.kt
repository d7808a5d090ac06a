/*
 * Casts a location-poll vote by running VoteLocationFlow through runDeduplicated under the key
 * vote:<meetupId>, the same key WithdrawVoteJob uses, and then clears the voting state.
 */
package app.meetup.ui

import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository
import app.meetup2.LocationPollOption
import app.meetup2.VoteLocationFlow
import com.lansania.einglas.data.Meetup

internal suspend fun CastVoteJob(repository: AccountRepository, option: LocationPollOption, meetup: Meetup, voting: MutableState<Any?>) {
    try {
        val optionId = option.id
        val meetupId = meetup.id
        repository.runDeduplicated("vote:$meetupId") { VoteLocationFlow(repository, meetupId, optionId)() }
    } finally {
        // Because this is in finally, voting resets to null even when the flow throws or the
        // coroutine is cancelled.
        voting.value = null
    }
}
