package app.invite

import app.meetup2.InviteCodes
import app.meetup2.MainViewModel
import app.support2.Y5_2

class InviteCodeKeyboardActions private constructor(
    val kind: Int,
    val valueState: S.Z_2<String>,
    val invitationSource: MainViewModel,
    val codeState: S.Z_2<String>,
    val errorState: S.Z_2<String>,
    val navigator: s3.w_2,
) : (Any) -> Unit {
    /**
     * Argument order picks the behaviour: state first gives kind 1, and the view model first gives
     * kind 0.
     */
    constructor(
        valueState: S.Z_2<String>,
        invitationSource: MainViewModel,
        codeState: S.Z_2<String>,
        errorState: S.Z_2<String>,
        navigator: s3.w_2,
    ) : this(1, valueState, invitationSource, codeState, errorState, navigator)
    constructor(
        invitationSource: MainViewModel,
        valueState: S.Z_2<String>,
        codeState: S.Z_2<String>,
        errorState: S.Z_2<String>,
        navigator: s3.w_2,
    ) : this(0, valueState, invitationSource, codeState, errorState, navigator)
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                p1 as z.U_2
                // Kind 0 joins with the text currently in valueState.
                CircleScreens.joinCircle(invitationSource, codeState, errorState, navigator, (valueState.value))
            }
            else -> {
                // Only text from which extractCode yields a code replaces valueState and joins.
                // Null or any other text sets the error instead.
                val value = ((p1 as g3.a_2).a.h as Y5_2).i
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
