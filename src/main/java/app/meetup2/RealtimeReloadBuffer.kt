/*
 * Immutable value holding two MeetupId sets and two flags, which default to empty and false.
 */
package app.meetup2

internal data class RealtimeReloadBuffer(
    val meetupIDs: Set<MeetupId> = emptySet(),
    val updateMeetupIDs: Set<MeetupId> = emptySet(),
    val needsFullRefresh: Boolean = false,
    val needsCheers: Boolean = false
) {
    companion object
}
