package app

import com.lansania.einglas.data.UserBadgeCompanion
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A badge the operator gives a user; key is its server value. */
@Serializable
@SerialName("com.example.einglas.data.UserBadge")
enum class BadgeKind(val key: String) {
    PIONEER("pioneer");

    companion object {
        fun fromKey(key: String): BadgeKind? = UserBadgeCompanion.fromKey(key)
    }
}
