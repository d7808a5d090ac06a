/*
 * Creates a circle from the join code, name and code states and then stops the loading indicator.
 * On success, it pops a CreateCircleAction off the navigator's back stack.
 */
package app.invite

import androidx.compose.runtime.MutableState
import app.meetup2.AppRepository
import app.screens.CreateCircleAction
import app.screens.Navigator
import com.lansania.einglas.data.Circle

class SubmitJoinCode(
    val repository: AppRepository,
    val navigator: Navigator,
    val joinCodeState: MutableState<String>,
    val nameState: MutableState<String>,
    val codeState: MutableState<String>,
    val loadingState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        // The join code and name are trimmed, but the code is passed as entered.
        val joinCode = joinCodeState.value.trim()
        val name = nameState.value.trim()
        val code = codeState.value
        val circle: Circle? = repository.createCircle(joinCode, name, code)
        // Loading ends whether or not a circle came back, and a null result leaves the screen in
        // place.
        loadingState.value = false
        if (circle != null) {
            val backStack = navigator.items
            if (backStack.isNotEmpty()) {
                val top = backStack.last()
                if (top is CreateCircleAction) {
                    backStack.removeAt(backStack.lastIndex)
                }
            }
        }
    }
}
