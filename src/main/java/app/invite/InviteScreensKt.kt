/*
 * Renders the screen for an invite code. showJoinScreen loads a preview of the code from the
 * repository, keeps load, join and error state keyed by the code, and passes a loaded preview to
 * showInviteState. showInviteState picks a body from the invite's status, then uses a separate
 * switch to pick the buttons for that status, wired to the join, open-circle and dismiss
 * callbacks. The private helpers supply the shared layout: a centered column, an info line, an
 * icon tile, a status card and a secondary button. A successful join bumps a reload counter, so
 * the preview is fetched again.
 */
package app.invite

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LinkOff
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meetup2.AccountRepository
import app.meetup2.InvitePreview
import app.meetup2.InviteStatus
import app.screens.LocalNavigator
import app.theme.LocalAppColors
import app.ui2.AppButton
import app.ui2.AppScaffold
import app.ui2.ScreenPadding
import app.ui2.scrollableScreen
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * Draws an info icon beside the text in the secondary text color; it is used both for load
 * failures and for join failures.
 */
@Composable
private fun showMessage(text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = LocalAppColors.current.textSecondary,
        )
        Text(
            text = text,
            color = LocalAppColors.current.textSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Draws a 64 dp tile with rounded corners on the theme's icon background, centering a 30 dp icon
 * in the caller's tint; status cards pass warning or error colors.
 */
@Composable
private fun showIcon(icon: ImageVector, tint: Color) {
    Box(
        modifier = Modifier
            .size(64.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(LocalAppColors.current.iconBackground),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = tint,
        )
    }
}

@Composable
fun showJoinScreen(repo: AccountRepository, code: String) {
    val navigator = LocalNavigator.current
    // All four state holders are keyed by code, so opening a different code starts again from
    // Loading, with no error and no join running.
    val loadState = remember(code) { mutableStateOf<InviteLoadState>(InviteLoadState.Loading) }
    val isJoining = remember(code) { mutableStateOf(false) }
    val errorMessage = remember(code) { mutableStateOf<String?>(null) }
    // This counter's only job is to restart the load effect; bumping it after a join or a retry
    // triggers a fresh previewInvite call.
    val reloadKey = remember(code) { mutableStateOf(0) }

    // Marks the code as pending in the repository while this screen is composed, and clears it
    // when the screen leaves or the code changes.
    DisposableEffect(code) {
        repo.setPendingInviteCode(code)
        onDispose { repo.setPendingInviteCode(null) }
    }

    // Back navigation is blocked while a join request is running
    BackHandler(enabled = isJoining.value) {}

    // Runs on first show and again on every reloadKey change. On failure, loadState keeps its
    // previous value, and a null message becomes an empty string so errorMessage is still
    // non-null.
    LaunchedEffect(code, reloadKey.value) {
        try {
            loadState.value = InviteLoadState.Loaded(repo.previewInvite(code))
        } catch (e: Exception) {
            errorMessage.value = e.message.orEmpty()
        }
    }

    AppScaffold(null, null) {
        val scope = rememberCoroutineScope()
        val state = loadState.value
        // Until the first successful load this takes the else branch; once Loaded, a later failed
        // reload keeps the old preview on screen and passes the error down.
        if (state is InviteLoadState.Loaded) {
            showInviteState(
                preview = state.preview,
                code = code,
                isJoining = isJoining.value,
                errorMessage = errorMessage.value.orEmpty(),
                onJoinClick = {
                    scope.launch {
                        // isJoining swaps the join button for a spinner and disables Cancel;
                        // clearing the error first hides the message from an earlier attempt.
                        isJoining.value = true
                        errorMessage.value = null
                        try {
                            repo.joinInvite(code)
                            // This line is only reached when joinInvite returns normally; the bump
                            // re-runs the load effect, so the preview is read again after joining.
                            reloadKey.value += 1
                        } catch (e: Exception) {
                            // e.message may be null here; showInviteState then receives an empty
                            // string and the preview branch shows no message.
                            errorMessage.value = e.message
                        } finally {
                            // The reset sits in finally so the buttons return after both success
                            // and failure.
                            isJoining.value = false
                        }
                    }
                },
                onViewCircleClick = { circleId -> navigator.openCircle(circleId) },
                onDismiss = { navigator.back() },
            )
        } else {
            // An empty string still counts as an error, so a load failure without a message still
            // shows the retry box, with an empty text line.
            val loadError = errorMessage.value
            if (loadError != null) {
                showContentBox {
                    showMessage(loadError)
                    // Clearing the error before bumping reloadKey puts the screen back on the
                    // spinner while the effect reloads.
                    AppButton("Erneut versuchen", { errorMessage.value = null; reloadKey.value += 1 })
                }
            } else {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Draws the body for the preview's status first, then the action buttons. The caller owns the join
 * state and the error text; this function only reads them and reports clicks.
 */
@Composable
fun showInviteState(
    preview: InvitePreview,
    code: String,
    isJoining: Boolean,
    errorMessage: String,
    onJoinClick: () -> Unit,
    onViewCircleClick: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val status = preview.status
    when (status) {
        // These statuses share the preview body. errorMessage appears under it only when
        // non-empty, for example after a failed join.
        InviteStatus.VALID, InviteStatus.JOINED, InviteStatus.PENDING, InviteStatus.MEMBER, InviteStatus.BLOCKED -> {
            showContentBox {
                InvitePreviewContent(preview)
                if (errorMessage.isNotEmpty()) {
                    showMessage(errorMessage)
                }
            }
        }
        InviteStatus.EXPIRED -> {
            showStatusCard(
                icon = Icons.Filled.Schedule,
                iconColor = LocalAppColors.current.warning,
                title = "Einladung abgelaufen",
                description = "Dieser Einladungslink gilt nicht mehr. Bitte frag nach einem neuen Link.",
            )
        }
        InviteStatus.INVALID -> {
            showStatusCard(
                icon = Icons.Filled.LinkOff,
                iconColor = LocalAppColors.current.error,
                title = "Einladung ungültig",
                description = "Dieser Link funktioniert nicht (mehr). Vielleicht wurde inzwischen ein neuer Code erstellt. Frag nach einer neuen Einladung.",
            )
        }
        InviteStatus.RATE_LIMITED -> {
            showStatusCard(
                icon = Icons.Filled.HourglassEmpty,
                iconColor = LocalAppColors.current.warning,
                title = "Zu viele Versuche",
                description = "Du hast in kurzer Zeit viele ungültige Einladungen geöffnet. Bitte versuch es in einer Stunde noch einmal.",
            )
        }
        // The ERROR case shows the raw code and always calls showMessage, even when errorMessage
        // is empty.
        InviteStatus.ERROR -> {
            showContentBox {
                Text(
                    text = code,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
                showMessage(errorMessage)
            }
        }
    }
    // The actions are chosen separately from the body above. Only VALID and ERROR offer a join, so
    // ERROR shows the code together with a join button.
    when (status) {
        InviteStatus.VALID, InviteStatus.ERROR -> {
            // While a join runs, a 50 dp row with a 28 dp white spinner stands in for the join
            // button, keeping roughly the same height.
            if (isJoining) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = Color.White,
                    )
                }
            } else {
                AppButton("Freundeskreis beitreten", onJoinClick)
            }
            showButton(
                text = "Abbrechen",
                enabled = !isJoining,
                onClick = onDismiss,
            )
        }
        InviteStatus.JOINED -> {
            val circleId = preview.circleId
            // The button to the circle appears only when the preview carries a circleId; without
            // one, only Close remains.
            if (circleId != null) {
                AppButton("Zum Kreis", { onViewCircleClick(circleId) })
            }
            showButton(
                text = "Schließen",
                enabled = true,
                onClick = onDismiss,
            )
        }
        else -> {
            // Every other status, such as PENDING, MEMBER, BLOCKED and the three status-card
            // cases, gets only a close button that calls onDismiss.
            showButton(
                text = "Schließen",
                enabled = true,
                onClick = onDismiss,
            )
        }
    }
}

/**
 * Stacks the tinted icon tile, a 20 sp semibold title and a secondary-colored description, all
 * centered inside the shared content column.
 */
@Composable
private fun showStatusCard(icon: ImageVector, iconColor: Color, title: String, description: String) {
    showContentBox {
        showIcon(icon, iconColor)
        Text(
            text = title,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        Text(
            text = description,
            color = LocalAppColors.current.textSecondary,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun showButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    // Passes primary = false to AppButton. The enabled flag lets the Cancel button be locked while
    // a join runs.
    AppButton(
        text,
        onClick,
        enabled = enabled,
        primary = false,
    )
}

@Composable
private fun showContentBox(content: @Composable ColumnScope.() -> Unit) {
    // Fills the width, applies scrollableScreen(true) and pads by ScreenPadding plus 4 dp,
    // centering its children both ways. It is used by every body branch and by the retry box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .scrollableScreen(true)
            .padding(ScreenPadding + 4.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
    }
}

// Joins up to two names and counts the rest, e.g. "A, B und 3 weitere hätten <action>"
private fun buildNameSummary(action: String, names: ArrayList<String>): String {
    // With four names A, B, C, D the count is 4 - 2 = 2, giving "A, B und 2 weitere hätten " plus
    // the action. One name takes the singular "hätte", and an empty list returns an empty string.
    return when (names.size) {
        0 -> ""
        1 -> names[0] + " hätte " + action
        2 -> names[0] + " und " + names[1] + " hätten " + action
        else -> names[0] + ", " + names[1] + " und " + (names.size - 2) + " weitere hätten " + action
    }
}
