/*
 * Builds column-body lambdas for two forms: one for circle details and symbol choice, one for
 * feedback. The caller owns every MutableState holder and passes it in, so the child fields write
 * to the same state the caller later reads. Nothing is stored here. In the feedback form, the
 * heading and hint of the message block are read from kind.value each time the lambda recomposes.
 * Switching the kind therefore relabels the block but keeps the message already typed.
 */
package app.invite

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.meetup2.FeedbackKind
import app.blocking.DiagnosticsToggle
import app.blocking.FeedbackKindSegments
import app.blocking.FeedbackMessageField
import app.ui2.showLabeledBlock

/** Form of the circle screen: circle information and symbol choice. */
fun circleFormContent(
    name: MutableState<String>,
    description: MutableState<String>,
    symbol: MutableState<String>,
): @Composable ColumnScope.() -> Unit = {
    showLabeledBlock("Kreis-Informationen") { CircleInfoFields(name, description) }
    showLabeledBlock("Symbol wählen") { SymbolPicker(symbol) }
}

/** Feedback form; the message section's texts depend on the chosen kind. */
fun feedbackFormContent(
    kind: MutableState<FeedbackKind>,
    message: MutableState<String>,
    includeDiagnostics: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth(), space = 0.dp) {
        // The segments share the same kind holder, so a tap changes kind.value. Both label
        // conditions below then pick their BUG or non-BUG text on the next recomposition.
        FeedbackKindSegments(kind)
    }
    showLabeledBlock(
        if (kind.value == FeedbackKind.BUG) "Was ist passiert?" else "Deine Nachricht",
        if (kind.value == FeedbackKind.BUG) {
            "Beschreibe kurz, was du getan hast, was passiert ist und was du erwartet hättest."
        } else {
            "Was gefällt dir, was fehlt dir? Jede Idee hilft."
        },
    ) { FeedbackMessageField(message) }
    showLabeledBlock(
        footer = "Hilft beim Nachvollziehen von Fehlern. Es werden keine Inhalte aus deinen Kreisen mitgeschickt.",
    ) { DiagnosticsToggle(includeDiagnostics) }
}
