/*
 * Holds a status text; toString prints it as Upcoming(text=…).
 */
package app.meetup.ui

data class UpcomingStatus(override val text: String) : TextProvider {
    override fun toString(): String = "Upcoming(text=$text)"
}
