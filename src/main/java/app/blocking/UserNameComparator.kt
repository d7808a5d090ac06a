/*
 * Orders users by name case-insensitively, lowercasing with Locale.ROOT so "anna" sorts before
 * "Bert" whatever the device language.
 */
package app.blocking

import com.lansania.einglas.data.User
import java.util.Locale

class UserNameComparator : Comparator<User> {
    override fun compare(
        a: User,
        b: User,
    ): Int =
        compareValues(
            a.name.lowercase(Locale.ROOT),
            b.name.lowercase(Locale.ROOT),
        )
}
