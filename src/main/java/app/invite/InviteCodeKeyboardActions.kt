/*
 * Handles two events that both end in joining a circle. Kind 0 reacts to a keyboard action by
 * joining with the typed code. Kind 1 reacts to a scanned barcode by extracting an invite code
 * from its raw value. Both pass the same view model, busy and error states and navigator to
 * CircleScreens.joinCircle.
 */
package app.invite

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import app.meetup2.InviteCodes
import app.meetup2.MainViewModel
import app.screens.Navigator
import com.google.mlkit.vision.barcode.common.Barcode

class InviteCodeKeyboardActions private constructor(
    val kind: Int,
    val codeState: MutableState<String>,
    val invitationSource: MainViewModel,
    val busyState: MutableState<Boolean>,
    val errorState: MutableState<String?>,
    val navigator: Navigator,
) : (Any) -> Unit {
    /**
     * The kind depends only on parameter order: codeState first gives kind 1, and invitationSource
     * first gives kind 0.
     */
    constructor(
        codeState: MutableState<String>,
        invitationSource: MainViewModel,
        busyState: MutableState<Boolean>,
        errorState: MutableState<String?>,
        navigator: Navigator,
    ) : this(1, codeState, invitationSource, busyState, errorState, navigator)
    constructor(
        invitationSource: MainViewModel,
        codeState: MutableState<String>,
        busyState: MutableState<Boolean>,
        errorState: MutableState<String?>,
        navigator: Navigator,
    ) : this(0, codeState, invitationSource, busyState, errorState, navigator)
    /**
     * argument must match the kind: anything but a KeyboardActionScope for kind 0, or anything but
     * a Barcode for kind 1, throws ClassCastException.
     */
    override fun invoke(argument: Any) {
        when (kind) {
            0 -> {
                argument as KeyboardActionScope
                // Kind 0 joins with the text currently in codeState.
                CircleScreens.joinCircle(invitationSource, busyState, errorState, navigator, codeState.value)
            }
            else -> {
                // Only text from which extractCode yields a code replaces codeState and joins.
                // Null or any other text sets the error instead.
                val value = (argument as Barcode).rawValue
                val code = value?.let(InviteCodes::extractCode)
                if (code != null) {
                    // The extracted code is written to codeState before joining, so the field
                    // holds the same code that joinCircle receives.
                    codeState.value = code
                    CircleScreens.joinCircle(invitationSource, busyState, errorState, navigator, code)
                } else errorState.value =
                    "Das ist kein Einladungscode von Ein Glas?."
            }
        }
    }
}
