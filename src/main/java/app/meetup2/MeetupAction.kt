package app.meetup2

/** The action a launch intent or push asks for, kept until the UI handles it. */
sealed interface MeetupAction

data class CheersAction(val circleId: String?) : MeetupAction

data object NoAction : MeetupAction
