package app.meetup2

/** Names a meetup (MeetupId). */
interface MeetupIdentifier
