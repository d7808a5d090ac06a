/*
 * Handles one input event, with caseIndex deciding what the value is and which holders change. The
 * text cases store at most 200 characters of the input and clear a picked place whose display name
 * no longer matches. The place cases copy a picked SelectedPlace into the holders, storing its
 * name, its city or the place itself depending on the case. The roles of the two holders differ
 * from case to case.
 */
package app.invite

import androidx.compose.runtime.MutableState
import app.meetup.ui.ConfirmDialog
import app.meetup.ui.SelectedPlace

class InputChangeHandler(
    private val nameState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val text = value as String
                // The comparison below uses the full text rather than the truncated one. Input
                // longer than 200 characters therefore never matches a picked place and clears it.
                val limited = text.take(200)
                nameState.value = limited
                val current = resultState.value as SelectedPlace?
                // Typing a different text drops the previously picked place
                if (text != current?.displayName) {
                    resultState.value = null
                }
                return
            }

            1 -> {
                val found = value as SelectedPlace
                val displayName = found.displayName
                val limitedName = displayName.take(200)
                nameState.value = limitedName
                val city = found.city
                // When city is null, the part of displayName before the first comma is used,
                // capped at 100 characters. For example, "Hauptstraße 5, Bonn" gives "Hauptstraße
                // 5".
                val cityText = (city ?: displayName.substringBefore(",")).take(100)
                resultState.value = cityText
                return
            }

            2 -> {
                val choice = value as ConfirmDialog
                // The first holder is set to false before the chosen dialog option is stored.
                nameState.value = false
                resultState.value = choice
                return
            }

            3 -> {
                val text = value as String
                val limited = text.take(200)
                nameState.value = limited
                val current = resultState.value as SelectedPlace?
                if (text != current?.displayName) {
                    resultState.value = null
                }
                return
            }

            else -> {
                // In this case the roles are reversed: the place itself goes into the first holder
                // and its truncated name into the second.
                val place = value as SelectedPlace
                nameState.value = place
                val limitedName = place.displayName.take(200)
                resultState.value = limitedName
                return
            }
        }
    }
}
