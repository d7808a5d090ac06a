/*
 * Composable body that passes its captured enabled flag, back callback and defaults to
 * BackHandlers.backHandler, with the changed flags' lowest bit set first.
 */
package compose.internal

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import runtime.ComposeUpdater
import support.BackHandlers

class ContentLambda(
    val enabled: Boolean,
    val onBack: () -> Unit,
    val changed: Int,
    val defaults: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, callerFlags: Int) {
        var flags = ComposeUpdater.updateChangedFlags(changed or 1)
        BackHandlers.backHandler(enabled, onBack, composer, flags, defaults)
        return
    }
}
