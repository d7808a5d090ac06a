/*
 * Holds a status text; toString prints it as Ended(text=…).
 */
package app.meetup.ui

data class EndedStatus(override val text: String) : TextProvider {
    override fun toString(): String = "Ended(text=$text)"
}
