package app.invite

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import app.meetup2.InviteCodes
import app.meetup2.MainViewModel
import app.screens.Navigator
import com.google.mlkit.vision.barcode.common.Barcode

class InviteCodeKeyboardActions private constructor(
    val kind: Int,
    val valueState: MutableState<String>,
    val invitationSource: MainViewModel,
    val codeState: MutableState<Boolean>,
    val errorState: MutableState<String?>,
    val navigator: Navigator,
) : (Any) -> Unit {
    /**
     * Argument order picks the behaviour: state first gives kind 1, and the view model first gives
     * kind 0.
     */
    constructor(
        valueState: MutableState<String>,
        invitationSource: MainViewModel,
        codeState: MutableState<Boolean>,
        errorState: MutableState<String?>,
        navigator: Navigator,
    ) : this(1, valueState, invitationSource, codeState, errorState, navigator)
    constructor(
        invitationSource: MainViewModel,
        valueState: MutableState<String>,
        codeState: MutableState<Boolean>,
        errorState: MutableState<String?>,
        navigator: Navigator,
    ) : this(0, valueState, invitationSource, codeState, errorState, navigator)
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                p1 as KeyboardActionScope
                // Kind 0 joins with the text currently in valueState.
                CircleScreens.joinCircle(invitationSource, codeState, errorState, navigator, (valueState.value))
            }
            else -> {
                // Only text from which extractCode yields a code replaces valueState and joins.
                // Null or any other text sets the error instead.
                val value = (p1 as Barcode).rawValue
                val code = (value)?.let(InviteCodes::extractCode)
                if (code != null) {
                    (valueState).value = code
                    CircleScreens.joinCircle(invitationSource, codeState, errorState, navigator, code)
                } else (errorState).value =
                    "Das ist kein Einladungscode von Ein Glas?."
            }
        }
    }
}
