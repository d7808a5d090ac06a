package app.invite

import app.meetup2.Preview

/**
 * LoadedState.
 *
 * Beschreibung: Loaded state carrying the preview.
 */
data class LoadedState(
    val preview: Preview
) : PreviewState {
    /**
     * This overrides the generated toString to print "Loaded(...)". Equality and hashCode are
     * still generated from preview alone.
     */
    override fun toString(): String = "Loaded(preview=$preview)"
}
