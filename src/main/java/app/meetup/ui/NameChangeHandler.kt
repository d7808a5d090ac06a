/*
 * A callback for selecting a poll option: for a draft whose option id differs from originalName,
 * it stores that id in the shared state and launches CastVoteJob to submit the vote.
 */
package app.meetup.ui

import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository
import app.meetup2.LocationPollOption
import com.lansania.einglas.data.Meetup

class NameChangeHandler(
    val draft: Boolean,
    val originalName: String,
    val option: LocationPollOption,
    val repository: AccountRepository,
    val meetup: MutableState<Any?>,
    val id: Meetup,
): () -> Unit {
    override fun invoke()  {
        if (!draft) return

        val name = option.id
        // Re-selecting the option that matches originalName sends no vote.
        if (originalName == name) return

        // Set before the launch, and CastVoteJob resets it to null when it finishes.
        meetup.value = option.id

        repository.launch {
            CastVoteJob(repository, option, id, meetup)
        }
    }
}
