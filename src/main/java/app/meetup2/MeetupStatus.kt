package app.meetup2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A meetup's state; raw is the server's value (value for the RPCs), label the German text. */
@Serializable
@SerialName("com.example.einglas.data.MeetupStatus")
enum class MeetupStatus(val raw: String, val label: String, val isActive: Boolean) {
    OPEN("open", "Offen", true),
    CLOSED("closed", "Geschlossen", false),
    CANCELLED("cancelled", "Abgesagt", false),
    PAUSED("paused", "Pausiert", true),
    FULL("full", "Voll", true);

    val value: String get() = raw

    fun isOpen(): Boolean = this == OPEN
}
