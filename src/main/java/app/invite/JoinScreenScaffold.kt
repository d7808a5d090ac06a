/*
 * Renders the join screen's submit button and wires it to a submit action built from the screen's
 * state. The button is enabled by the current input mode and the busy flag, and it shows loading
 * while busy. Its click handler is created once per session, invite code and navigator, and it
 * shares every state object with the screen, so the action's writes show up on the next
 * recomposition.
 */
package app.invite

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.meetup2.AccountRepository
import app.meetup2.MeetupData
import app.screens.ItemStore
import app.ui2.PrimaryButton

/**
 * The screen's state is held by reference. The five form states and six counters are not read here
 * and are only passed, in order, to the submit action.
 */
class JoinScreenScaffold(
    private val busy: MutableState<Boolean>,
    private val listMode: MutableState<Boolean>,
    private val inputs: MutableState<List<String>>,
    private val text: MutableState<String>,
    private val firstFormState: MutableState<*>,
    private val secondFormState: MutableState<*>,
    private val thirdFormState: MutableState<*>,
    private val fourthFormState: MutableState<*>,
    private val fifthFormState: MutableState<*>,
    private val firstCounter: MutableIntState,
    private val secondCounter: MutableIntState,
    private val thirdCounter: MutableIntState,
    private val fourthCounter: MutableIntState,
    private val fifthCounter: MutableIntState,
    private val sixthCounter: MutableIntState,
    private val inviteCode: String,
    private val session: AccountRepository,
    private val navigator: ItemStore,
) {

    @Composable
    operator fun invoke(buttonScope: RowScope) {
        // busy is read once for the loading flag. canSubmit reads busy again, so the button is
        // also disabled while a submit runs.
        val isBusy = busy.value
        // A list needs at least two parsed options, otherwise the text must not be blank.
        val canSubmit = (if (listMode.value) {
            // In list mode the text field is ignored: if parseOptions yields only one option, the
            // button stays off even when the text is filled in.
            MeetupData.parseOptions(inputs.value).size >= 2
        } else {
            // In text mode a text made only of spaces counts as blank, so "  " keeps the button
            // disabled.
            !text.value.isBlank()
        }) && !busy.value

        // The remember keys leave out the state objects, so the action keeps the instances passed
        // at first composition. The arguments are positional and must follow SubmitFormAction's
        // parameter order.
        val onSubmit = remember(session, inviteCode, navigator) {
            SubmitFormAction(
                busy,
                firstFormState,
                listMode,
                secondFormState,
                thirdFormState,
                text,
                fourthFormState,
                inputs,
                fifthFormState,
                firstCounter,
                secondCounter,
                thirdCounter,
                fourthCounter,
                fifthCounter,
                sixthCounter,
                inviteCode,
                session,
                navigator,
            )
        }
        PrimaryButton(
            onClick = onSubmit,
            enabled = canSubmit,
            loading = isBusy,
            content = JoinScreenSlots.SubmitLabel,
        )
    }
}
