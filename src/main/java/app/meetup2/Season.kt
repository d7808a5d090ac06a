package app.meetup2

import java.time.LocalDate
import java.time.ZoneId

object Season {
    val berlinZone: ZoneId = ZoneId.of("Europe/Berlin")

    @Volatile
    var christmasOverride: String? = null

    @Volatile
    var winterOverride: String? = null

    fun isWinter(): Boolean {
        // The month is taken in Berlin time, so the device's zone never moves the season boundary.
        val month = LocalDate.now(berlinZone).monthValue
        parseOverride(null)?.let { return it }
        // "an" forces winter and "aus" forces not-winter; any other value uses the month.
        parseOverride(winterOverride)?.let { return it }
        return month in listOf(12, 1, 2)
    }

    /** The snow override of [setting]: "an" snows, "aus" doesn't, anything else leaves it to the date. */
    fun snowOverride(setting: String?): Boolean? = parseOverride(setting)

    private fun parseOverride(setting: String?): Boolean? {
        return when (setting) {
            "an" -> true
            "aus" -> false
            else -> null
        }
    }
}
