package app.invite

import app.meetup2.InvitePreview

/**
 * LoadedState.
 *
 * Beschreibung: Loaded state carrying the preview.
 */
data class LoadedState(
    val preview: InvitePreview
) : InviteLoadState() {
    /**
     * This overrides the generated toString to print "Loaded(...)". Equality and hashCode are
     * still generated from preview alone.
     */
    override fun toString(): String = "Loaded(preview=$preview)"
}
