/*
 * Builds a new mutable state from one User field picked by kind: 0 the name, 1 the handle, any
 * other value the avatar color; a fixed default name or an "@user_" handle starts empty.
 */
package app.imageload

import com.lansania.einglas.data.User

class UserTextSupplier(
    val user: User,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return androidx.compose.runtime.mutableStateOf(if (user.name == "Neu bei Ein Glas") "" else user.name)
            }
            1 -> {
                return androidx.compose.runtime.mutableStateOf(if (user.handle.startsWith("@user_")) "" else user.handle)
            }
            else -> {
                return androidx.compose.runtime.mutableStateOf(user.avatarColor)
            }
        }
    }
}
