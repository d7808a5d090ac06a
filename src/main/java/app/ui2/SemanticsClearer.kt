/*
 * Sets the receiver's contentDescription to summary.description; every variant value takes this
 * same path.
 */
package app.ui2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.meetup2.CheersSummary

class SemanticsClearer(
    val summary: CheersSummary,
    val variant: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val receiver = o as SemanticsPropertyReceiver
        when (variant) {
            0 -> {
                receiver.contentDescription = summary.description
            }
            else -> {
                receiver.contentDescription = summary.description
            }
        }
        return Unit
    }
}
