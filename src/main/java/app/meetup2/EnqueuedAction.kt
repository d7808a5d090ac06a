/*
 * Holds a pending action queue together with an optional added action, printed as Enqueued(...).
 */
package app.meetup2

import com.lansania.einglas.data.PendingAction
import com.lansania.einglas.data.PendingActionQueue

data class EnqueuedAction(val queue: PendingActionQueue, val added: PendingAction?) {
    override fun toString(): String = "Enqueued(queue=$queue, added=$added)"
}
