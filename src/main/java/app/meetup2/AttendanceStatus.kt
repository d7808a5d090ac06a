package app.meetup2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A participant's state; raw is the value the server stores. */
@Serializable
@SerialName("com.example.einglas.data.ParticipationStatus")
enum class AttendanceStatus(val raw: String) {
    ATTENDING("attending"),
    JOINING_LATER("joining_later");

    companion object {
        fun fromRaw(raw: String?): AttendanceStatus? = entries.firstOrNull { it.raw == raw }
    }
}
