/*
 * Pushes InviteJoin(code) unless the last item already holds that code; a different trailing
 * InviteJoin is replaced.
 */
package app.screens

internal suspend fun ItemStore.addItem(code: String?) {
    if (code == null) return
    val last = items.lastOrNull()
    if (last !is InviteJoin || last.code != code) {
        if (last is InviteJoin) {
            removeLastItem()
        }
        items.add(InviteJoin(code))
    }
}
