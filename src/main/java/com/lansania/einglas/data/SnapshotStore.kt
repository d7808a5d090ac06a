package com.lansania.einglas.data

import app.meetup2.AccountRepository
import java.io.File

/**
 * Resolves the per-user snapshot files kept in [dir].
 */
internal class SnapshotStore(private val dir: File) {

    private var rev = 0

    /**
     * Created on first access only, not when the store is constructed.
     */
    private val cache by lazy { HashMap<String, LocalSnapshot>() }
    private val lock = Any()

    /**
     * The user id goes into the name unchanged, so each distinct id gets its own file under dir.
     */
    fun snapshotFile(userID: String) = File(dir, "snapshot-$userID.json")

    /** The user's last snapshot, or null when there is none or it can't be read. */
    fun load(userID: String): LocalSnapshot? = synchronized(lock) {
        cache[userID] ?: runCatching {
            serializer.decodeFromString(LocalSnapshot.serializer(), snapshotFile(userID).readText())
        }.getOrNull()?.takeIf { it.userID == userID }?.also { cache[userID] = it }
    }

    /**
     * Keeps [snapshot] and returns the write for the snapshot thread; a write that a newer save
     * has overtaken does nothing.
     */
    fun save(snapshot: LocalSnapshot): Runnable {
        val revision = synchronized(lock) {
            cache[snapshot.userID] = snapshot
            ++rev
        }
        return Runnable {
            val text = serializer.encodeToString(LocalSnapshot.serializer(), snapshot)
            synchronized(lock) {
                if (revision != rev) return@Runnable
                dir.mkdirs()
                val temp = File(dir, "snapshot-${snapshot.userID}.tmp")
                temp.writeText(text)
                temp.renameTo(snapshotFile(snapshot.userID))
            }
        }
    }

    /** Forgets the user's snapshot (sign-out). */
    fun delete(userID: String) = synchronized(lock) {
        rev++
        cache.remove(userID)
        snapshotFile(userID).delete()
    }

    private companion object {
        @JvmField
        val serializer = AccountRepository.json
    }
}
