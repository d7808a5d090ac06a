package app.imageload

import com.lansania.einglas.data.User

/**
 * kind selects the field: 0 is the name, 1 is the handle, and any other value is avatarColor.
 */
class UserTextSupplier(
    val user: User,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The fixed default name maps to "", so the field starts empty.
                return S.b_2.p(if (user.name == "Neu bei Ein Glas") "" else user.name)
            }
            1 -> {
                // Generated handles starting with "@user_" also map to "".
                return S.b_2.p(if (user.handle.startsWith("@user_")) "" else user.handle)
            }
            else -> {
                return S.b_2.p(user.avatarColor)
            }
        }
    }
}
