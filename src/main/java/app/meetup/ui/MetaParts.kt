/*
 * Immutable holder of status, time and remaining text, plus a running flag.
 */
package app.meetup.ui

data class MetaParts(
    val status: String,
    val time: String,
    val rest: String,
    val isRunning: Boolean,
)
