package com.lansania.einglas.data

import app.support2.SerializerBuilder
import upload.UploadOptions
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

    private companion object {
        @JvmField
        val serializer = SerializerBuilder.build(UploadOptions(25))
    }
}
