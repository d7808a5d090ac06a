/*
 * Holds pending actions with a schema version; removing one returns a new queue rather than
 * changing this one.
 */
package com.lansania.einglas.data

import kotlinx.serialization.Serializable

@Serializable
data class PendingActionQueue(
    val schemaVersion: Int = 1,
    val actions: List<PendingAction> = emptyList(),
) {
    /**
     * Drops every action with this id and keeps the version; an unknown id gives an equal queue.
     */
    fun removeAction(id: String): PendingActionQueue =
        PendingActionQueue(schemaVersion, actions.filterNot { it.id == id })
}
