package com.lansania.einglas.data

import app.meetup2.NotificationPreferences
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A user's notification preferences. */
@Serializable
data class SettingsRow(
    @SerialName("new_meetup_in_circle") val newMeetupInCircle: Boolean = true,
    @SerialName("someone_joined_my_meetup") val someoneJoinedMyMeetup: Boolean = true,
    @SerialName("meetup_details_changed") val meetupDetailsChanged: Boolean = true,
    @SerialName("meetup_closed_or_cancelled") val meetupClosedOrCancelled: Boolean = true,
    @SerialName("neutral_lock_screen_preview") val neutralLockScreenPreview: Boolean = false,
    @SerialName("new_update_in_meetup") val newUpdateInMeetup: Boolean = true,
    @SerialName("availability_nudge") val availabilityNudge: Boolean = true,
) {
    fun toPrefs() = NotificationPreferences(
        newMeetupInCircle, someoneJoinedMyMeetup, meetupDetailsChanged, meetupClosedOrCancelled,
        neutralLockScreenPreview, newUpdateInMeetup, availabilityNudge,
    )

    companion object {
        fun fromPrefs(p: NotificationPreferences) = SettingsRow(
            p.newMeetupInCircle, p.someoneJoinedMyMeetup, p.meetupDetailsChanged, p.meetupClosedOrCancelled,
            p.neutralLockScreenPreview, p.newUpdateInMeetup, p.availabilityNudge,
        )
    }
}
