/*
 * Opens a circle by clearing syncState and the item stack and setting feedback to 1. It then
 * pushes CircleDetail only if some meetup has that circleId.
 */
package app.screens

import S.e0_2
import app.meetup2.AccountRepository

internal suspend fun AccountRepository.selectCircle(
    circleId: String?,
    items: ItemStore,
    feedback: e0_2,
) {
    if (circleId == null) return
    syncState.value = null
    val source = MainScreens.sharedInstance
    feedback.i(1)
    items.items.clear()
    if (getMeetups().any { it.circleId == circleId }) {
        items.items.add(CircleDetail(circleId))
    }
}
