/*
 * Renders the meetup wizard's bottom button, choosing one of four buttons from the draft's open
 * fields and the step held in stepState. Buttons that focus a field launch a coroutine in scope.
 * The final button hands publishing to PublishMeetupAction and shows its loading state from the
 * LoadingGuard.
 */
package app.meetup.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.lansania.einglas.data.AppRepository
import com.lansania.einglas.ui.Navigator
import app.ui2.LoadingGuard
import com.lansania.einglas.ui.components.textButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CreateMeetupBottomBar(
    private val draft: CreateMeetupDraft,
    private val scope: CoroutineScope,
    private val asyncAction: LoadingGuard,
    private val repository: AppRepository,
    private val navigator: Navigator,
    private val stepState: MutableState<MeetupStep>,
    private val titleState: MutableState<String>,
    private val dateState: MutableState<String>,
    private val locationState: MutableState<String>,
    private val descriptionState: MutableState<String>,
) : @Composable (Modifier) -> Unit {
    @Composable
    override fun invoke(modifier: Modifier) {
        val currentStep by stepState
        // Null when the step on screen has no open field. When it is non-null, this case outranks
        // all the others below.
        val missingStep = draft.firstMissingStep(currentStep)
        // only the first three steps are checked for fields that are still open
        val visibleFlow = MeetupStep.entries
            .filter { it.ordinal < 3 }
        // Checks the first three steps in declaration order and keeps the first open field found,
        // so an earlier step wins over a later one.
        val firstReservedStep = visibleFlow.firstNotNullOfOrNull { draft.firstMissingStep(it) }
        when {
            missingStep != null ->
                textButton(missingStep.label, { scope.launch { focusField(dateState, missingStep) } }, modifier)
            // Reached only when the current step is complete. Any step other than WHO jumps
            // straight to WHO.
            stepState.value != MeetupStep.WHO -> textButton("Weiter", { stepState.value = MeetupStep.WHO }, modifier)
            // Reached only at WHO: an open field left in an earlier step is offered for focus
            // instead of publishing.
            firstReservedStep != null ->
                textButton(
                    "Noch offen: ${firstReservedStep.shortLabel}",
                    { scope.launch { focusField(dateState, firstReservedStep) } },
                    modifier,
                )
            else ->
                textButton(
                    "Treffen starten",
                    PublishMeetupAction(draft, asyncAction, repository, navigator),
                    modifier,
                    loading = asyncAction.isLoading(),
                )
        }
    }
}
