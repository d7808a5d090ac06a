/*
 * Holds a status text; toString prints it as Running(text=…).
 */
package app.meetup.ui

data class RunningStatus(override val text: String) : TextProvider {
    override fun toString(): String = "Running(text=$text)"
}
