/*
 * Shows a participant-limit section with a toggle bound to limitEnabled. Only while the toggle is
 * on does it add a divider and a labeled control bound to maxCount, whose range runs from
 * initialCount to 50.
 */
package app.meetup.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.StateUpdater
import app.invite.SetIntAction
import app.ui2.showDivider
import app.ui2.showLabeledControl
import app.ui2.showToggleRow

internal class LimitSectionContent(
    private val initialCount: Int,
    private val limitEnabled: MutableState<Boolean>,
    private val maxCount: MutableIntState,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // With no keys, remember keeps the first StateUpdater across recompositions, so the toggle
        // stays tied to the limitEnabled instance from the first composition.
        showToggleRow("Teilnehmerlimit", checked = limitEnabled.value, false, onToggle = remember { StateUpdater(limitEnabled, 28) })
        if (limitEnabled.value) {
            showDivider()
            // The label reads maxCount on every recomposition, so it shows the value the control
            // sets.
            showLabeledControl("Maximal ${maxCount.intValue} Personen", maxCount.intValue, initialCount..50, onValueChange = remember { SetIntAction(maxCount, 5) })
        }
    }
}
