package app.blocking

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import app.meetup2.AccountRepository
import app.meetup.ui.DismissDialogAction
import app.screens.LegalTextHolder
import app.screens.Navigator
import app.ui.MeetupDetailsContent
import app.ui2.checkboxRow
import app.ui2.showDivider
import app.ui2.showIconButton
import app.ui2.showTitledItem

/** Shows the welcome screen with a sign-out action. */
@Composable
fun showWelcome(repo: AccountRepository) {
    val legal = LegalTextHolder.current
    val scope = rememberCoroutineScope()
    val email = rememberSaveable { mutableStateOf(false) }
    val password = rememberSaveable { mutableStateOf(false) }
    val gotcha = remember { mutableStateOf(false) }

    // Unlike the other screens, this action is keyed on scope and repo rather than legal.
    val onClose = remember(scope, repo) {
        DismissDialogAction(
            scope,
            repo
        )
    }

    showTitledItem("Willkommen", onClose, "Abmelden", bottom = {
        MeetupDetailsContent(scope, repo, gotcha, email, password)
    }, content = {
        WelcomeFormContent(email, password, legal)
    })
}

/**
 * The terms gate's form: the "Kurz vorab" header (ReportConfirmSlot), the two confirmations, 18+
 * and the terms ([ageConfirmed], [termsAccepted]), and the links to read the terms and the privacy
 * policy.
 */
@Composable
fun WelcomeFormContent(ageConfirmed: MutableState<Boolean>, termsAccepted: MutableState<Boolean>, legal: Navigator) {
    Column { ReportConfirmSlot() }
    checkboxRow("Ich bin mindestens 18 Jahre alt.", ageConfirmed.value) { ageConfirmed.value = it }
    checkboxRow(
        "Ich akzeptiere die Nutzungsbedingungen. Beleidigende oder unangemessene Inhalte sind nicht erlaubt.",
        termsAccepted.value,
    ) { termsAccepted.value = it }
    // Terms before privacy, a divider between the two.
    showIconButton("Nutzungsbedingungen lesen", onClick = remember(legal) { ScreenItemsBuilder(legal, 1) })
    showDivider()
    showIconButton("Datenschutzerklärung lesen", onClick = remember(legal) { ScreenItemsBuilder(legal, 2) })
}
