package com.lansania.einglas.data

import app.meetup2.MeetupCategory
import kotlinx.serialization.KSerializer
import java.text.Normalizer

/**
 * Resolves a category from its NFC-normalized raw value; an unknown
 * raw value falls back to [MeetupCategory.BIER] rather than failing.
 */
class DrinkCategoryCompanion {
    fun fromRaw(raw: String): MeetupCategory {
        // Composed and decomposed forms of the same accented text then compare equal.
        val normalized = Normalizer.normalize(raw, Normalizer.Form.NFC)
        return MeetupCategory.entries.firstOrNull { it.value == normalized }
            ?: MeetupCategory.BIER
    }

    fun serializer(): KSerializer<MeetupCategory> {
        // Built on first access and reused afterwards.
        return MeetupCategory.lazySerializer.value
    }
}
