package app.meetup2

import com.lansania.einglas.data.CircleInviteRow
import java.time.Instant

/*
 * The circle calls under the class forms the invite screens construct and hand to runWithRetry;
 * each runs the call of the same name written beside it (SetMemberCanInvite.kt,
 * SetCircleInvitePolicy.kt, CircleMemberDeleteAction.kt).
 */

class SetMemberCanInvite(
    private val circleId: String,
    private val userId: String,
    private val repository: AppViewModel,
    private val allowed: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() = setMemberCanInvite(repository, circleId, userId, allowed)
}

class SetCircleInvitePolicy(
    private val repository: AppViewModel,
    private val circleId: String,
    private val policy: InvitePolicy,
) : suspend () -> Unit {
    override suspend fun invoke() = setCircleInvitePolicy(repository, circleId, policy)
}

class CircleMemberDeleteAction(
    private val repository: AppViewModel,
    private val circleId: String,
    private val userId: String,
) : suspend () -> Unit {
    override suspend fun invoke() = repository.removeMember(circleId, userId)
}

/** A circle's invite code as get_circle_invite answers it; active until it expires. */
data class CircleInvite(val code: String?, val expiresAt: Instant?, val canInvite: Boolean) {
    fun isActive(now: Instant = Instant.now()): Boolean = expiresAt == null || expiresAt.isAfter(now)

    companion object {
        fun from(row: CircleInviteRow) = CircleInvite(row.code, row.expiresAt?.let(Instant::parse), row.canInvite)
    }
}
