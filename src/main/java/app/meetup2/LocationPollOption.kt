/*
 * Value type for one poll option: id, position and label.
 */
package app.meetup2

data class LocationPollOption(
    val id: String,
    val position: Int,
    val label: String
)
