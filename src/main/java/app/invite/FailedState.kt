/*
 * Represents a failed invite load carrying its ErrorCode, printed as Failed(error=…).
 */
package app.invite

import app.meetup2.ErrorCode

data class FailedState(val error: ErrorCode) : InviteLoadState() {
    override fun toString(): String = "Failed(error=$error)"
}
