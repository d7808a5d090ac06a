/*
 * Wraps a meetup id string, and toString renders it as Meetup(id=...).
 */
package app.meetup2

data class MeetupId(val meetupId: String) : MeetupIdentifier {
    override fun toString(): String = "Meetup(id=$meetupId)"
}
