package app.meetup2

/**
 * As a data class, instances with equal id and join compare equal.
 */
data class Meetup(
    val id: String,
    val join: Boolean
) : MeetupAction
