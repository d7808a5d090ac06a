/*
 * Joins a circle by invite code through the repository and applies the outcome to the shared state
 * holders. The joining flag is cleared as soon as the call returns, before the result is examined.
 * On success the circle becomes selected and a matching InviteJoin screen on top of the back stack
 * is popped; on failure the reaction depends on the error.
 */
package app.invite

import com.lansania.einglas.data.Circle
import app.meetup2.AlreadyMemberError
import app.data.AppRepository
import app.meetup2.Failure
import app.meetup2.InvalidInviteCodeError
import app.meetup2.InviteCodeExpiredError
import app.meetup2.InvitePreview
import app.meetup2.InviteStatus
import app.data.Success
import app.screens.InviteJoin
import app.navigation.Navigator

class JoinCircleContinuation(
    val repository: AppRepository,
    val inviteCode: String,
    val joining: S.Z_2<Boolean>,
    val navigator: Navigator,
    val reloadKey: S.Z_2<Int>,
    val state: S.Z_2<InviteJoinState>,
    val errorMessage: S.Z_2<String?>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = repository.joinByInviteCode(inviteCode)
        joining.value = false
        when (result) {
            is Success -> {
                // inviteJoined becomes true only here, and false on every failure except
                // AlreadyMemberError, which leaves it unchanged.
                repository.inviteJoined.set(true)
                val circleId = (result.value as Circle).id
                repository.selectedCircleId.value = circleId
                val backStack = navigator.backStack
                if (!backStack.isEmpty()) {
                    val top = backStack.last()
                    // Only the top entry is checked; an InviteJoin with another token, or deeper
                    // in the stack, stays.
                    if (top is InviteJoin && top.token == inviteCode) {
                        backStack.removeAt(backStack.lastIndex)
                    }
                }
            }

            is Failure -> {
                val error = result.error
                if (error == AlreadyMemberError) {
                    // A reload-key bump, for example from 2 to 3, is the only change for an
                    // already-member error.
                    reloadKey.value = reloadKey.value + 1
                } else if (error == InviteCodeExpiredError) {
                    repository.inviteJoined.set(false)
                    state.value = LoadedState(InvitePreview(InviteStatus.EXPIRED, null, null, null, null, null))
                } else if (error == InvalidInviteCodeError) {
                    repository.inviteJoined.set(false)
                    state.value = LoadedState(InvitePreview(InviteStatus.INVALID, null, null, null, null, null))
                } else {
                    repository.inviteJoined.set(false)
                    errorMessage.value = result.error.message
                }
            }
        }
    }
}
