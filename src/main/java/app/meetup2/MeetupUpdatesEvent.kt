/*
 * A RepositoryAction carrying the meetup ID of a changed meetup_updates row.
 */
package app.meetup2

data class MeetupUpdatesEvent(
    val meetupID: String,
) : RepositoryAction {
    override fun toString(): String = "Updates(meetupID=$meetupID)"
}
