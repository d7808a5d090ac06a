package com.lansania.einglas.data

import app.meetup2.InstantSerializer
import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * Snapshot of the fetched data.
 *
 * [schemaVersion] defaults to 2 and [cheers] may be missing when decoding.
 */
@Serializable
data class LocalSnapshot(
    val schemaVersion: Int = 2,
    val userID: String,
    @Serializable(with = InstantSerializer::class) val snapshotDate: Instant,
    val currentUser: User,
    val allUsers: List<User>,
    val circles: List<Circle>,
    val meetups: List<Meetup>,
    val updates: List<MeetupUpdate>,
    val blockedUserIDs: Set<String>,
    val availabilities: List<Availability>,
    val recurringMeetups: List<RecurringMeetup>,
    val cheers: List<Cheers> = emptyList(),
)
