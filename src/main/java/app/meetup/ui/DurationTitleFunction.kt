package app.meetup.ui

/**
 * Exposes durationTitle as a value for callers expecting (Int) -> String.
 */
internal val durationTitleFunction: (Int) -> String = ::durationTitle
