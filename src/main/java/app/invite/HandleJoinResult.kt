/*
 * Joins a circle from user input and acts on the repository's result. Success reports true to
 * actionSucceeded, posts a welcome message and pops the join screen. Failure reports false, shows
 * the error text and ends loading.
 */
package app.invite

import androidx.compose.runtime.MutableState
import app.meetup2.AppRepository
import app.meetup2.Failure
import app.meetup2.InviteCodes
import app.meetup2.Success
import app.screens.JoinCircleAction
import app.screens.Navigator
import com.lansania.einglas.data.Circle

class HandleJoinResult(
    val repository: AppRepository,
    val joinCode: String,
    val navigator: Navigator,
    val errorState: MutableState<String?>,
    val loadingState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        val extracted = InviteCodes.extractCode(joinCode)
        // When extractCode returns null, the raw input is sent unchanged.
        val code = extracted ?: joinCode
        val result = repository.joinCircle(code)

        if (result is Success) {
            repository.actionSucceeded.tryEmit(true)
            val circle = result.circle as Circle
            val name = circle.circleName
            val message = "Du bist jetzt Mitglied in „" + name + "“."
            // The success text is written to connectionError, and loadingState is not reset on
            // this path.
            repository.connectionError.value = message

            val backStack = navigator.items
            if (backStack.isNotEmpty()) {
                val top = backStack.last()
                // Only a JoinCircleAction on top is popped, so any other screen on top stays.
                if (top is JoinCircleAction) {
                    backStack.removeAt(backStack.lastIndex)
                }
            }
            return
        }

        if (result !is Failure) {
            throw NoWhenBranchMatchedException()
        }

        repository.actionSucceeded.tryEmit(false)
        val errorMsg = result.error.message
        errorState.value = errorMsg
        loadingState.value = false
    }
}
