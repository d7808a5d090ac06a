/*
 * Composes the report screen body from the target, the reason list, and the caller's reason and
 * details states.
 */
package app.blocking

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.meetup2.AccountRepository
import app.screens.Navigator
import app.screens.ReportTarget
import app.ui2.showLabeledBlock
import kotlinx.coroutines.CoroutineScope

/**
 * Report form in fixed order: target user, reason picker, optional details with notice. The submit
 * block is showReport's bottom slot (ReportSendBlock).
 */
@Composable
internal fun ColumnScope.ReportScreenContent(
    report: ReportTarget,
    reasons: List<*>,
    reason: MutableState<*>,
    details: MutableState<*>,
    scope: CoroutineScope,
    repo: AccountRepository,
    block: Navigator,
    sending: MutableState<Boolean>,
) {
    showLabeledBlock {
        // UserRowContent returns a column-scoped composable, which is invoked at once with this
        // block's receiver.
        UserRowContent(report, 0)(this)
    }

    showLabeledBlock("Grund") {
        ReasonOptions(reasons, reason)
    }

    // The notice uses report.user.name twice, telling the reporter that the person will be blocked
    // and will not learn who reported them.
    showLabeledBlock(
        "Details (optional)",
        "Die Meldung geht an das Ein-Glas?-Team und wird zeitnah geprüft. ${report.user.name} wird für dich blockiert: Du siehst keine Treffen und Updates mehr von dieser Person. ${report.user.name} erfährt nicht, dass du gemeldet hast."
    ) {
        ReportFormContent(details)
    }
}
