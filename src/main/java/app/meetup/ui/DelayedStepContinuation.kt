/*
 * Moves the wizard to the pending step after 30 ms. If field info is given, it focuses that field
 * 450 ms later.
 */
package app.meetup.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedStepContinuation(
    private val pendingStep: MeetupStep,
    private val pendingInfo: StepInfo?,
    private val currentStepState: MutableState<MeetupStep>,
    private val focusScaleState: MutableState<String>,
) {
    suspend operator fun invoke() {
        delay(30)
        currentStepState.value = pendingStep
        val info = pendingInfo ?: return
        delay(450)
        focusField(focusScaleState, info)
    }
}
