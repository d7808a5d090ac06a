package com.lansania.einglas.data

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.meetup2.InstantSerializer

/** A short status message posted to a meetup. */
@Serializable
data class MeetupUpdate(
    val id: String,
    @SerialName("meetupID") val meetupID: String,
    @SerialName("userID") val userID: String,
    val body: String,
    @Serializable(with = InstantSerializer::class) val createdAt: Instant,
) {
    /**
     * The companion holds one shared list for all instances. Its German strings are used exactly
     * as written here.
     */
    companion object {
        /** Preset messages offered for quick posting. */
        val quickMessages = listOf("Bin unterwegs", "Komme 10 Min später", "Bin da!", "Wo seid ihr genau?")
    }
}
