package app.meetup2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** Who may invite to a circle: every member, or the members the owner selected. */
@Serializable
enum class InvitePolicy(val key: String) {
    MEMBERS("members"),
    SELECTED("selected");

    val value: String get() = key

    companion object {
        val lazySerializer: Lazy<KSerializer<InvitePolicy>> = lazy { serializer() }
    }
}
