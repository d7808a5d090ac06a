/*
 * Appends a navigation event to target.item on each call. Action 0 reads the argument as a String
 * id and adds NavigateToId; any other action reads it as a NavigationTarget and adds
 * NavigateToTarget.
 */
package app.meetup.ui

import app.screens.ItemStore
import app.navigation.NavigateToId
import app.navigation.NavigateToTarget
import app.navigation.NavigationTarget

/** Hängt je nach Aktionsnummer ein Navigationsereignis an. */
class AddItemAction(
    private val target: ItemStore,
    private val action: Int
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (action) {
            0 -> {
                val id = p0 as String
                target.item.add(NavigateToId(id))
            }
            else -> {
                val destination = p0 as NavigationTarget
                target.item.add(NavigateToTarget(destination))
            }
        }
        return Unit
    }
}
