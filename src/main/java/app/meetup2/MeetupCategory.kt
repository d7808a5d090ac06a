package app.meetup2

import com.lansania.einglas.data.DrinkCategoryCompanion
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a meetup is about. [key] is the value the server stores (value, as fromRaw reads it); the
 * theme and the icons follow the declaration order (five entries).
 */
@Serializable
enum class MeetupCategory(val key: String, private val title: String) {
    @SerialName("bier") BIER("bier", "Bier"),
    @SerialName("wein") WEIN("wein", "Wein"),
    @SerialName("cocktail") COCKTAIL("cocktail", "Cocktail"),
    @SerialName("kaffee") KAFFEE("kaffee", "Kaffee"),
    @SerialName("alkoholfrei") ALKOHOLFREI("alkoholfrei", "Alkoholfrei");

    val value: String get() = key

    fun label(): String = title

    companion object {
        val lazySerializer: Lazy<KSerializer<MeetupCategory>> = lazy { serializer() }

        /** The category of a stored value; an unknown one counts as BIER. */
        fun fromRaw(raw: String): MeetupCategory = DrinkCategoryCompanion().fromRaw(raw)
    }
}

typealias DrinkCategory = MeetupCategory

/** Which category icons the icon set holds. */
object CategoryIcons {
    /** material-icons-extended, which the app ships, has the beverage icon. */
    fun hasBeverageIcon(): Boolean = true
}
