package app.meetup2

/**
 * As a data class, instances with equal meetupId and openJoinSheet compare equal.
 */
data class Meetup2(
    val meetupId: String,
    val openJoinSheet: Boolean
) : MeetupAction
