/*
 * Maps a serialized profile record onto a User, keeping the avatar path only when its update
 * timestamp parses.
 */
package com.lansania.einglas.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import support.InstantParser

/**
 * A missing avatar_color decodes as blue, and missing avatar fields decode as null.
 */
@Serializable
data class ProfileRow(
    @SerialName("id") val id: String,
    @SerialName("name") val name: String,
    @SerialName("handle") val handle: String,
    @SerialName("avatar_color") val avatarColor: String = "blue",
    @SerialName("avatar_path") val avatarPath: String? = null,
    @SerialName("avatar_updated_at") val avatarUpdatedAt: String? = null,
) {
    /**
     * An exception from InstantParser is caught and turned into null, so both avatar fields of the
     * User come out null.
     */
    fun toUser(): User {
        // The avatar path is only passed on together with a parseable update timestamp.
        val updated = avatarPath?.let { avatarUpdatedAt }
            ?.let { runCatching { InstantParser.parse(it) }.getOrNull() }
        return User(
            id = id,
            name = name,
            handle = handle,
            avatarColor = avatarColor,
            avatarPath = if (updated != null) avatarPath else null,
            avatarUpdatedAt = updated,
        )
    }
}
