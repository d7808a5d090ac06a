package com.lansania.einglas.data

import io.github.jan.supabase.realtime.f_2
import app.support2.SerializerBuilder
import upload.UploadOptions
import java.io.File

/**
 * Resolves the per-user snapshot files kept in [dir].
 */
internal class SnapshotStore(private val dir: File) {

    private var rev = 0

    /**
     * Created on first access only, not when the store is constructed.
     */
    private val cache by lazy(f_2(26))
    private val lock = Any()

    /**
     * The user id goes into the name unchanged, so each distinct id gets its own file under dir.
     */
    fun snapshotFile(userID: String) = File(dir, "snapshot-$userID.json")

    private companion object {
        @JvmField
        val serializer = SerializerBuilder.build(UploadOptions(24))
    }
}
