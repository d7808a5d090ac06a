/*
 * Runs PendingSignInCheck for the meetup through runDeduplicated under the vote:<meetupId> key,
 * the same key CastVoteJob uses.
 */
package app.meetup.ui

import app.meetup2.AccountRepository
import app.meetup2.PendingSignInCheck
import com.lansania.einglas.data.Meetup

internal suspend fun WithdrawVoteJob(repository: AccountRepository, meetup: Meetup) {
    val meetupId = meetup.id
    repository.runDeduplicated("vote:$meetupId") { PendingSignInCheck(repository, meetupId).run() }
}
