package com.lansania.einglas.data

import app.meetup2.AvatarReference
import app.BadgeKind
import app.meetup2.InstantSerializer
import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * Optional fields default to null, so decoding accepts input without them. Instant gets its own
 * serializer because kotlinx.serialization has none for java.time types.
 */
@Serializable
data class User(
    val id: String,
    val name: String,
    val handle: String,
    val avatarColor: String,
    val badge: BadgeKind? = null,
    val avatarPath: String? = null,
    @Serializable(with = InstantSerializer::class) val avatarUpdatedAt: Instant? = null,
) {
    // Null unless both the avatar path and its timestamp are set.
    val avatarRef: AvatarReference?
        get() =
            avatarPath?.let { path -> avatarUpdatedAt?.let { AvatarReference(id, path, it) } }

    // First non-empty word of the name, or the whole name if there is none.
    val firstName: String get() = name.split(" ").firstOrNull { it.isNotEmpty() } ?: name

    companion object {
        // The colors an avatar can take.
        val AVATAR_COLORS = listOf("blue", "indigo", "teal", "green", "orange", "pink", "purple")
    }
}
