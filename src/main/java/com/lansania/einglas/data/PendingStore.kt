package com.lansania.einglas.data

import app.meetup2.AccountRepository
import java.io.File

/**
 * Resolves the per-user files holding pending data, kept in [dir].
 */
internal class PendingStore(private val dir: File) {

    /**
     * Uses the same per-user naming as the snapshot file but with a pending- prefix, so both can
     * share dir.
     */
    fun pendingFile(userID: String) = File(dir, "pending-$userID.json")

    /** The user's queue; empty when there is none or it can't be read. */
    fun load(userID: String): PendingActionQueue = synchronized(this) {
        runCatching { serializer.decodeFromString(PendingActionQueue.serializer(), pendingFile(userID).readText()) }
            .getOrDefault(PendingActionQueue())
    }

    /** Writes the whole queue at once (through a temporary file), or deletes the file when it is empty. */
    fun save(userID: String, queue: PendingActionQueue) = synchronized(this) {
        val file = pendingFile(userID)
        if (queue.actions.isEmpty()) {
            file.delete()
        } else {
            dir.mkdirs()
            val temp = File(dir, file.name + ".tmp")
            temp.writeText(serializer.encodeToString(PendingActionQueue.serializer(), queue))
            temp.renameTo(file)
        }
    }

    private companion object {
        @JvmField
        val serializer = AccountRepository.json
    }
}
