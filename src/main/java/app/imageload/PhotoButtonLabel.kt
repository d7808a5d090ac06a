/*
 * Draws one of two fixed photo texts, picked by hasPhoto, when composer.N returns true for the
 * changed flags, and calls composer.Q() otherwise, always returning Unit.
 */
package app.imageload

class PhotoButtonLabel(
    val hasPhoto: Boolean,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        val composer = p2 as S.p_2
        val changed = p3 as Int
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            O.f2_2.b(
                if (hasPhoto) "Foto ändern" else "Foto auswählen",
                null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, composer, 0, 0, 131070,
            )
        } else {
            composer.Q()
        }
        return Unit
    }
}
