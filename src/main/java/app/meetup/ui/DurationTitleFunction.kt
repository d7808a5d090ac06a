package app.meetup.ui

/**
 * Exposes MeetupScreens.formatDuration as a value for callers expecting (Int) -> String.
 */
internal val durationTitleFunction: (Int) -> String = MeetupScreens::formatDuration
