/*
 * Casts the current user's vote on a cheers entry with an optimistic update. The vote is appended
 * to the cached circle list first, and then the accept_cheers RPC is called with the entry's id
 * and version. It returns true only when the RPC succeeds. On failure the list is rolled back to
 * its earlier snapshot, but only if the cached entry still has the version that was sent.
 */
package app.meetup2

import app.messages.messageFor
import com.lansania.einglas.data.Cheers
import com.lansania.einglas.data.CheersVote
import io.github.jan.supabase.postgrest.postgrest
import java.time.Instant
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class CheersVoteToggle(
    private val viewModel:
    AccountRepository,
    private val cheers: Cheers
) {
    suspend operator fun invoke(): Boolean {
        val cheersId = cheers.id
        val previousCircles = viewModel.getCircles()
        val previousIndex = previousCircles.indexOfFirst { c ->
            c.id == cheersId
        }
        if (previousIndex < 0) return false

        val circle = previousCircles[previousIndex]
        val now = Instant.now()

        // A vote is refused when the entry is not OPEN, when it started more than 1800 s ago, or
        // when it already holds this user's vote. For example, an entry starting at 18:00 rejects
        // votes after 18:30.
        if (circle.status != CheersStatus2.OPEN ||
            circle.startTime.plusSeconds(1800).compareTo(now) < 0 ||
            circle.hasVoted(viewModel.getUser().id)
        ) {
            return false
        }

        // When offline, it reports no_network and clears actionSucceeded without touching the list.
        if (viewModel.isSyncBlocked()) {
            viewModel.setErrorMessage(messageFor("no_network"))
            viewModel.actionSucceeded.value = false
            return false
        }

        // This version is sent as p_version and is compared again after a failure to detect
        // whether the list changed while the RPC ran.
        val voteCount = circle.version
        val votes = circle.votes + CheersVote(
            circle.id,
            viewModel.getUser().id,
            circle.version,
            Instant.now()
        )
        val optimisticCircle = Cheers(
            circle.id,
            circle.circleID,
            circle.category,
            circle.area,
            circle.exactLocation,
            circle.startTime,
            circle.status,
            circle.meetupID,
            circle.version,
            circle.updatedBy,
            circle.createdBy,
            votes
        )
        // The list is copied and only the matching slot is replaced, so previousCircles stays
        // intact as the rollback snapshot.
        val nextCircles = previousCircles.toMutableList()
        nextCircles[previousIndex] = optimisticCircle
        viewModel.setCircles(nextCircles)

        val params = buildJsonObject {
            put(
                "p_cheers_id",
                cheersId
            )
            put(
                "p_version",
                voteCount
            )
        }
        val ok = viewModel.runWithErrorState {
            viewModel.getClient().postgrest.rpc(
                "accept_cheers",
                params
            )
        }
        if(!ok){
        val freshCircles = viewModel.getCircles()
        val freshIndex = freshCircles.indexOfFirst {
            it.id == cheersId
        }
        // If the entry vanished or its version moved on, the newer list is kept rather than
        // overwritten by the older snapshot.
        if (freshIndex >= 0 && freshCircles[freshIndex].version == voteCount) {
            viewModel.setCircles(previousCircles)
        }
    return false
}


        viewModel.actionSucceeded.value = true
        return true
    }
}
