/*
 * Composes one of several small UI bodies from a single class, so one value can be handed around
 * as composable content. The four untyped slots are cast back in invoke to whatever the branch for
 * kind expects, and the secondary constructors put typed arguments into that slot order. Most
 * button branches build an ActionLambda with its own kind number and cache it with remember, so
 * recomposition reuses the handler until a key changes.
 */
package app.invite

import app.components.InfoText
import app.components.ToggleState
import app.data.AppRepository
import app.meetup2.LocationPoll
import app.meetup2.LocationPollOption
import app.meetup.ui.MeetupActionBar
import app.meetup.ui.MeetupBasicsStep
import app.meetup.ui.MeetupChoice
import app.meetup.ui.MeetupEditState
import app.meetup.ui.MeetupLocationStep
import app.meetup.ui.MeetupScheduleStep
import app.meetup.ui.MeetupStep
import app.meetup.ui.MeetupSummaryStep
import app.meetup.ui.MeetupUpdateSection
import app.meetup.ui.StepInfo
import app.screens.Navigator
import app.state.ActionHolder
import app.ui2.ActionLambda
import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.MeetupUpdate
import com.lansania.einglas.data.User
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Composable content shared by several screens; [kind] selects the body:
 *   0 -> user action button
 *   1 -> invite action button
 *   2 -> sheet action button
 *   3 -> meetup editor step
 *   4 -> location poll options
 *   5 -> meetup action bar
 *   6 -> meetup choice button
 *   7 -> meetup update section
 */
class MeetupScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) {
    /**
     * Stores kind 7, which has no branch of its own and so is drawn by the else branch; the last
     * parameter is not stored.
     */
    constructor(repository: AppRepository, meetup: Meetup, update: MeetupUpdate, onUpdate: (MeetupUpdate) -> Unit, changed: Int) :
        this(repository, meetup, update, onUpdate, 7)

    /**
     * Reorders the arguments so the repository lands in the first slot and the poll in the second,
     * the order branch 4 casts them in.
     */
    constructor(poll: LocationPoll, repository: AppRepository, meetup: Meetup, state: MutableState<*>) :
        this(repository, poll, meetup, state, 4)

    /**
     * Fills the slots as repository, step, edit state and step info, the order branch 3 reads
     * them.
     */
    constructor(step: MeetupStep, editState: MeetupEditState, repository: AppRepository, stepInfo: MutableState<*>) :
        this(repository, step, editState, stepInfo, 3)

    @Composable
    operator fun invoke() {
        // The casts are not checked against kind, so a slot of another type throws
        // ClassCastException when its branch runs; any kind outside 0 to 6 is drawn as a meetup
        // update section.
        when (kind) {
            0 -> {
                val repository = first as AppRepository
                val user = second as User
                val circle = third as Circle
                val state = fourth as MutableState<*>
                val onClick = remember(repository, user, circle) { ActionLambda(repository, state, user, circle, 3) }
                TextButton(onClick = onClick) { UserLabel(user) }
            }

            1 -> {
                val repository = first as AppRepository
                val code = second as String
                val navigator = third as Navigator
                val state = fourth as MutableState<*>
                val onClick = remember(repository, code, navigator) { ActionLambda(repository, navigator, state, code, 5) }
                TextButton(onClick = onClick) { InviteActionLabel() }
            }

            2 -> {
                // No casts here: all four slots go to ActionLambda unchanged, and the handler is
                // keyed on the first slot alone.
                val onClick = remember(first) { ActionLambda(first, second, third, fourth, 4) }
                TextButton(onClick = onClick) { SheetActionLabel() }
            }

            3 -> {
                val repository = first as AppRepository
                val step = second as MeetupStep
                val editState = third as MeetupEditState
                val stepInfo = fourth as MutableState<StepInfo>
                // Maps the step's ordinal 0 to 3 onto basics, schedule, location and summary; any
                // higher ordinal throws NoWhenBranchMatchedException. Reading stepInfo.value
                // during composition makes this body recompose when the step info changes.
                when (step.ordinal) {
                    0 -> MeetupBasicsStep(editState, stepInfo.value)
                    1 -> MeetupScheduleStep(editState)
                    2 -> MeetupLocationStep(editState, stepInfo.value)
                    3 -> MeetupSummaryStep(repository, editState, stepInfo.value)
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            4 -> {
                val repository = first as AppRepository
                val poll = second as LocationPoll
                val meetup = third as Meetup
                val state = fourth as MutableState<*>
                Column {
                    InfoText(text = "Die Abstimmung endet und der Ort wird f\u00fcr alle Teilnehmenden zum Treffpunkt.", fontSize = 13)
                    val sortKey = PollOptionSort(4, poll)
                    // Pairs each option with its position, sorts the pairs with a comparator built
                    // from two PollOptionSort instances, then drops the positions; sortedWith
                    // returns a new list, so poll.options keeps its order.
                    val options: List<LocationPollOption> =
                        poll.options.withIndex().sortedWith(PollOptionSort(5, sortKey)).map { it.value }
                    for (option in options) {
                        // One remembered handler per option, keyed on repository, option and
                        // meetup.
                        val onClick = remember(repository, option, meetup) { ActionLambda(repository, state, option, meetup, 10) }
                        TextButton(onClick = onClick) { PollOptionLabel(option, poll) }
                    }
                }
            }

            5 -> {
                val holder = first as ActionHolder
                val toggle = second as ToggleState
                val onChange = third as (Any?) -> Unit
                val onDismiss = fourth as () -> Unit
                // The current action and the active flag are read on each composition and handed
                // to the action bar as plain values.
                val action = holder.currentAction()
                val active = toggle.isActive()
                val onToggle = remember(toggle, onChange) { SelectionLambda(toggle, onChange, 2) }
                MeetupActionBar(action, active, onToggle, onDismiss)
            }

            6 -> {
                val repository = first as AppRepository
                val choice = second as MeetupChoice
                val meetup = third as Meetup
                val state = fourth as MutableState<*>
                val onClick = remember(repository, choice, meetup) { ActionLambda(repository, state, choice, meetup, 11) }
                TextButton(onClick = onClick) { MeetupChoiceLabel(choice) }
            }

            else -> {
                val repository = first as AppRepository
                val meetup = second as Meetup
                val update = third as MeetupUpdate
                val onUpdate = fourth as (MeetupUpdate) -> Unit
                MeetupUpdateSection(repository, meetup, update, onUpdate)
            }
        }
    }
}
