package app.meetup2

/** This text, cut to at most [max] characters. */
fun String.truncate(max: Int): String = if (length <= max) this else take(max)
