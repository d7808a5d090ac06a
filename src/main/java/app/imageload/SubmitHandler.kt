/*
 * Starts a submit only when privacyAccepted is true: it calls unbox(true) on controller
 * synchronously, then launches ApplyResult in scope with the view model, the email and the three
 * state holders.
 */
package app.imageload

import androidx.compose.runtime.MutableState
import app.meetup2.AppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun SubmitHandler(
    privacyAccepted: Boolean,
    email: String,
    scope: CoroutineScope,
    emailState: AppViewModel,
    controller: MutableState<Boolean>,
    appStart: MutableState<String?>,
    showError: MutableState<Boolean>,
) {
    if (!privacyAccepted) {
        return
    }

    controller.unbox(true)

    val applyResult = ApplyResult(emailState, email, appStart, showError, controller, null)
    scope.launch(block = applyResult)
}
