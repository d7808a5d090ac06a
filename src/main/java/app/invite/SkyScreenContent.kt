/*
 * Returns content and bottom-bar lambdas for the invite sheet, the create and edit circle screens,
 * and the settings tab. Each lambda reads caller-owned MutableState and hands the same holders to
 * action functions such as acceptInvite or createCircle. Changes those functions make show up here
 * on the next recomposition. The invite sheet branches on uiState.value across its three states.
 * Both circle bars disable their button while busy.value is true.
 */
package app.invite

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.WifiOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meetup2.AppError
import app.meetup2.AppViewModel
import app.screens.CircleInfo
import app.screens.Navigator
import app.screens.Session
import app.theme.LocalSkyColors
import app.theme.SkyColors
import app.ui2.SkyPrimaryButton
import app.ui2.SkySecondaryButton
import app.ui2.SkySection
import kotlinx.coroutines.CoroutineScope

/** Sheet body for an opened invite link: loading, failure or the invite preview. */
fun inviteSheetContent(
    joining: MutableState<Boolean>,
    reloadKey: MutableState<Int>,
    displayName: MutableState<String>,
    uiState: MutableState<InviteUiState>,
    code: String,
    viewModel: AppViewModel,
    navigator: Navigator,
): @Composable ColumnScope.() -> Unit = {
    when (val state = uiState.value) {
        // While loading, the sheet shows a white spinner and a status line. The cancel action
        // stays reachable so the user need not wait for the check.
        InviteUiState.Loading -> {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator(color = Color.White)
                Text("Einladung wird geprüft …", color = Color.White, fontSize = 15.sp)
            }
            // Cancel passes the joining holder and the invite code to cancelInvite.
            SkyTextButton("Abbrechen", true, { cancelInvite(navigator, joining, code) })
        }
        is InviteUiState.Failed -> {
            // Only AppError.NoConnection counts as offline; every other error gets the generic
            // icon and title. The detail text always comes from the error's own message.
            val offline = state.error == AppError.NoConnection
            SkyMessage(
                if (offline) Icons.Rounded.WifiOff else Icons.Rounded.ErrorOutline,
                LocalSkyColors.current.danger,
                if (offline) "Keine Verbindung" else "Das hat nicht geklappt",
                state.error.message,
            )
            // Retrying only makes sense when the connection was the problem.
            if (offline) {
                // Retry only increments reloadKey, for example from 0 to 1. It does not change
                // uiState itself.
                SkySecondaryButton("Erneut versuchen", { reloadKey.value++ })
            }
            // Close is offered in both failure cases, with or without the retry button.
            SkyTextButton("Schließen", true, { closeInvite(navigator, joining, code) })
        }
        is InviteUiState.Loaded -> {
            // The preview receives plain snapshots of joining and displayName, while the accept
            // callback receives the holders themselves. Values acceptInvite writes back therefore
            // reach the preview on recomposition.
            InvitePreviewContent(
                state.preview,
                code,
                joining.value,
                displayName.value,
                { acceptInvite(joining, displayName, reloadKey, uiState, code, viewModel, navigator) },
                { event -> handleInviteEvent(viewModel, navigator, code, event) },
                { declineInvite(navigator, joining, code) },
            )
        }
    }
}

/** Bottom bar of the create-circle screen; needs a name and no running request. */
fun createCircleBottomBar(
    busy: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    name: MutableState<String>,
    description: MutableState<String>,
    symbol: MutableState<String>,
    scope: CoroutineScope,
    viewModel: AppViewModel,
): @Composable RowScope.() -> Unit = {
    SkyPrimaryButton(
        onClick = { createCircle(busy, errorMessage, name, description, symbol, scope, viewModel) },
        enabled = name.value.isNotBlank() && !busy.value,
    ) {
        // A name of only spaces fails isNotBlank, so the button stays disabled even when busy is
        // false.
        CreateCircleButtonLabel()
    }
}

/** Bottom bar of the edit-circle screen; disabled while a request is running. */
fun editCircleBottomBar(
    busy: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    name: MutableState<String>,
    scope: CoroutineScope,
    viewModel: AppViewModel,
    navigator: Navigator,
    circle: CircleInfo,
): @Composable RowScope.() -> Unit = {
    SkyPrimaryButton(
        onClick = { saveCircle(busy, errorMessage, name, scope, viewModel, navigator, circle) },
        enabled = !busy.value,
    ) {
        // Here enabled checks only busy, not the name, so a blank name still reaches saveCircle.
        SaveCircleButtonLabel()
    }
}

/** Settings tab: account header, help, legal, account and (for admins) admin sections. */
fun settingsTabContent(
    viewModel: AppViewModel,
    session: Session,
    navigator: Navigator,
    colors: SkyColors,
    context: Context,
    confirmSignOut: MutableState<Boolean>,
    confirmDelete: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    SkySection { AccountHeader(session, viewModel, navigator, colors, context) }
    SkySection(
        "Hilfe & Feedback",
        "„Ein Glas?“ organisiert spontane Treffen im privaten Kreis. Es gibt bewusst keine Trinkmengen, Ranglisten, Streaks oder Belohnungen für Konsum. Fahre nach Alkohol niemals Auto.",
    ) { HelpRows(navigator) }
    SkySection("Rechtliches") { LegalRows(navigator, context) }
    SkySection("Konto", "Ein Glas? · Version 2.0.5 (10)") { AccountRows(confirmSignOut, confirmDelete) }
    if (viewModel.isAdmin.value) {
        // The admin section is composed only while viewModel.isAdmin.value is true. Because that
        // state is read here, the section appears or disappears on recomposition.
        SkySection("Admin") { AdminRows(navigator) }
    }
}
