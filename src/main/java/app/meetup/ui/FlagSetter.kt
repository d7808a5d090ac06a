/*
 * Each call works on one MutableState chosen by action. Actions 0, 4, 5 and 6 store true, 1 stores
 * null, 2 stores the current Instant, and 3 and 7 to 11 store false, all returning Unit. Action 12
 * returns the value as a List, and any other action returns it as a Boolean.
 */
package app.meetup.ui

import androidx.compose.runtime.MutableState
import java.time.Instant

/** Setzt oder liest einen Zustand, abhängig von der Aktionsnummer. */
class FlagSetter(
    private val flag: MutableState<Any?>,
    private val action: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (action) {
            0 -> flag.value = true
            1 -> flag.value = null
            2 -> {
                val now: Instant = Instant.now()
                flag.value = now
            }
            3, 7, 8, 9, 10, 11 -> flag.value = false
            4, 5, 6 -> flag.value = true
            12 -> return flag.value as List<*>?
            else -> return flag.value as Boolean
        }
        return Unit
    }
}
