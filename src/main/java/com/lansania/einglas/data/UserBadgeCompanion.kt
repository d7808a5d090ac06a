package com.lansania.einglas.data

import app.BadgeKind
import kotlinx.serialization.KSerializer

object UserBadgeCompanion {
    // Finds the badge whose key matches, or null if none does.
    fun fromKey(key: String): BadgeKind? = BadgeKind.entries.find { it.key == key }

    /**
     * Returns the generated serializer for the badge enum.
     */
    fun serializer(): KSerializer<BadgeKind> = BadgeKind.serializer()
}
