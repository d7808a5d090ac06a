/*
 * Composable screens for the account, settings and safety area. Most of them read
 * LegalTextHolder.current, remember a value built once per legal value from ScreenItemsBuilder or
 * LegalEntryAdder, and pass a title, that value and a content lambda to showTitledItem. Text and
 * choices the user enters are kept with rememberSaveable, so they survive recreation. Loading,
 * sending and dialog flags use plain remember, so they reset. Suspending work runs in a scope from
 * rememberCoroutineScope, which ties it to the screen staying in composition, while showSettings
 * builds its own scrolling column and confirmation dialogs.
 */
package app.blocking

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.invite.StyledTextContent
import app.invite.feedbackFormContent
import app.meetup2.AccountRepository
import app.meetup2.FeedbackKind
import app.screens.LegalEntryAdder
import app.screens.LegalTextHolder
import app.screens.LocalNotificationPermissionState
import app.screens.ReportTarget
import app.theme.AppTheme
import app.ui2.showStatusText
import app.ui2.showUserAvatar
import app.ui2.showTitledItem
import app.ui2.settingsSection
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.ui2.LocalBottomInset
import kotlinx.coroutines.launch

/** Shows the license plate search screen. */
@Composable
fun showLicensePlate(repo: AccountRepository) {
    val legal = LegalTextHolder.current
    val scope = rememberCoroutineScope()
    // Saveable, so the typed query survives recreation; results and loading are plain remembered
    // state that the effect below fills again for the restored query.
    val query = rememberSaveable { mutableStateOf("") }
    val results = remember { mutableStateOf(emptyList<LicensePlateResult>()) }
    val loading = remember { mutableStateOf(false) }
    // Only used here as an effect key: it is handed to LicensePlateContent, and any change to it
    // restarts the search even when the query text is unchanged.
    val searchTrigger = remember { mutableStateOf(0) }

    // Re-runs the search whenever the query or the trigger changes
    LaunchedEffect(query.value, searchTrigger.value) {
        // A change of either key cancels the running block and starts a new one, so only the
        // newest query writes results. The first composition already searches with the empty
        // query.
        loading.value = true
        results.value = repo.searchLicensePlate(query.value)
        loading.value = false
    }

    // Keyed on legal, so ScreenItemsBuilder is built again only when the LegalTextHolder value
    // changes, not on every recomposition.
    val onClose = remember(legal) {
        ScreenItemsBuilder(
            legal,
            5
        )
    }
    showTitledItem("Kennzeichen", onClose, content = {
        LicensePlateContent(query, loading, results, scope, repo, searchTrigger)
    })
}

/** Shows the info screen. */
@Composable
fun showInfo(repo: AccountRepository) {
    val legal = LegalTextHolder.current
    val context = LocalContext.current
    // Plain remember, so this flag falls back to false after recreation.
    val infoReportText = remember { mutableStateOf(false) }
    val onClose = remember(legal) {
        ScreenItemsBuilder(
            legal,
            8
        )
    }
    showTitledItem("Info", onClose, content = {
        InfoContent(repo, context, infoReportText, legal)
    })
}

/** Shows blocked users with unblock option. */
@Composable
fun showBlockedUsers(repo: AccountRepository) {
    val legal = LegalTextHolder.current
    val scope = rememberCoroutineScope()
    // Not remembered: every recomposition looks up each blocked id with findUser and sorts the
    // users again with UserNameComparator.
    val blocked = repo.blockedIds.map { repo.findUser(it) }.sortedWith(UserNameComparator())
    val onClose = remember(legal) {
        ScreenItemsBuilder(
            legal,
            6
        )
    }
    // BlockedListContent returns a receiver lambda, which is invoked here with the content scope
    // as this.
    showTitledItem("Blockiert", onClose, content = {
        BlockedListContent(blocked, scope, repo, 0)(this)
    })
}

/** Clickable profile row with avatar, name, handle and badge. */
@Composable
fun showUserProfile(repo: AccountRepository, onClick: () -> Unit) {
    val colors = AppTheme.LocalColors.current
    val user = repo.getUser()
    // The middle Column takes weight(1f), so it fills the width left over by the 56-unit avatar
    // and the trailing arrow, which pushes the arrow to the right edge.
    Row(
        Modifier.fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        showUserAvatar(user, 56f)
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            showStatusText(user.name, user.badge, fontSize = 17, color = colors.textPrimary)
            Text(user.handle, color = colors.textSecondary, fontSize = 15.sp)
            // The badge is used twice: showStatusText always receives it, and when it is non-null
            // a pill label is also drawn below the handle.
            if (user.badge != null) {
                Text(
                    "Tester der ersten Stunde",
                    Modifier.padding(top = 2.dp)
                        .clip(CircleShape)
                        .background(colors.accent)
                        .padding(horizontal = 9.dp, vertical = 3.dp),
                    color = colors.onAccent, fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold, fontFamily = AppTheme.fontFamily,
                )
            }
        }
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(20.dp), tint = colors.textSecondary)
    }
}

/** Shows a titled markdown section (e.g. about, privacy). */
@Composable
fun showMarkdownSection(title: String, markdown: String) {
    val legal = LegalTextHolder.current
    val onClose = remember(legal) {
        ScreenItemsBuilder(
            legal,
            3
        )
    }
    showTitledItem(title, onClose, content = {
        StyledTextContent(markdown)
    })
}

/** Shows a feedback/bug form with text input. */
@Composable
fun showFeedback(repo: AccountRepository, kind: FeedbackKind) {
    val legal = LegalTextHolder.current
    val scope = rememberCoroutineScope()
    // rememberSaveable has no key, so kind is only read on first composition; a different kind
    // passed later does not change fbKind.
    val fbKind = rememberSaveable { mutableStateOf(kind) }
    val fbMsg = rememberSaveable { mutableStateOf("") }
    val fbPlate = rememberSaveable { mutableStateOf(true) }
    // sending and sent are not saveable, so after recreation the sent dialog is no longer shown.
    val sending = remember { mutableStateOf(false) }
    val sent = remember { mutableStateOf(false) }

    // The title follows the current fbKind, so switching the kind in the form retitles the screen,
    // for example BUG gives "Fehler melden" and any other kind gives "Feedback".
    val title = if (fbKind.value == FeedbackKind.BUG) "Fehler melden" else "Feedback"
    val onClose = remember(legal) {
        ScreenItemsBuilder(
            legal,
            15
        )
    }
    // The bottom area receives every state, including sending and sent, while the form content
    // only edits kind, message and the plate flag.
    showTitledItem(title, onClose, bottom = {
        FeedbackScreenContent(fbKind, fbMsg, fbPlate, sending, sent, scope, repo)
    }, content = {
        feedbackFormContent(fbKind, fbMsg, fbPlate)(this)
    })

    // Confirmation after the feedback was sent
    if (sent.value) {
        // Shown only while sent is true; both the dismiss path and the confirm button receive
        // legal and sent.
        AlertDialog(
            onDismissRequest = { closeFeedbackDialog(legal, sent) },
            confirmButton = { FeedbackSentConfirm(legal, sent) },
            title = { FeedbackSentTitle() },
            text = { FeedbackSentText() },
        )
    }
}

/** Shows notification settings. */
@Composable
fun showNotifications(repo: AccountRepository) {
    val legal = LegalTextHolder.current
    val hasPerm = LocalNotificationPermissionState.current
    val ctx = LocalContext.current
    // The current settings value is read during composition and passed to NotificationsContent as
    // that value, not as a state holder.
    val notifState = repo.notificationSettings.value
    val onClose = remember(legal) {
        ScreenItemsBuilder(
            legal,
            9
        )
    }
    showTitledItem("Mitteilungen", onClose, content = {
        NotificationsContent(hasPerm, ctx, notifState, repo)
    })
}

/** Privacy settings screen. */
@Composable
fun showPrivacy(repo: AccountRepository, id: String = "") {
    val legal = LegalTextHolder.current
    val notifState = repo.notificationSettings.value
    val onClose = remember(legal) {
        ScreenItemsBuilder(
            legal,
            7
        )
    }
    showTitledItem("Privatsphäre", onClose, content = {
        PrivacyContent(notifState, repo, legal)
    })
}

/** Open source licenses. */
@Composable
fun showOpenSource() {
    val legal = LegalTextHolder.current
    val ctx = LocalContext.current
    val onClose = remember(legal) {
        // Uses LegalEntryAdder instead of ScreenItemsBuilder, and is also keyed on legal.
        LegalEntryAdder(legal, 21)
    }
    showTitledItem("Open Source", onClose, content = {
        AboutScreenContent(ctx, 0)
    })
}

/** Shows the report form for a target. */
@Composable
fun showReport(repo: AccountRepository, target: ReportTarget) {
    val legal = LegalTextHolder.current
    val scope = rememberCoroutineScope()
    // The list is rebuilt on every composition; its order matters because the first entry is the
    // default reason.
    val reasons = listOf(
        "Belästigung oder Beleidigung",
        "Unangemessene Inhalte",
        "Spam oder Fake-Profil",
        "Ich fühle mich unsicher",
        "Sonstiges"
    )
    // Starts as "Belästigung oder Beleidigung" and keeps the user's choice across recreation.
    val selectedReason = rememberSaveable { mutableStateOf(reasons.first()) }
    val details = rememberSaveable { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    val onClose = remember(legal) {
        ScreenItemsBuilder(
            legal,
            4
        )
    }
    // The bottom block gets the plain values of reason and details as read in this composition,
    // while the content gets the mutable states that it edits.
    showTitledItem("Melden", onClose, "Abbrechen", bottom = {
        ReportSendBlock(scope, repo, target, legal, sending, selectedReason.value, details.value)
    }, content = {
        ReportScreenContent(target, reasons, selectedReason, details, scope, repo, legal, sending)
    })
}

/** Settings screen with its confirmation dialogs. */
@Composable
fun showSettings(repo: AccountRepository) {
    val legal = LegalTextHolder.current
    val hasPerm = LocalNotificationPermissionState.current
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val showGems = remember { mutableStateOf(false) }
    val showInvite = remember { mutableStateOf(false) }
    val colors = AppTheme.LocalColors.current

    // The header with the seasonal snow, the sections scrolling beneath it.
    Column(Modifier.fillMaxSize().background(colors.background)) {
        settingsSection("Einstellungen") {}
        // weight(1f) gives this column the height left under the header, so verticalScroll gets a
        // bounded height. Scroll is applied before padding, so the padding and the bottom inset
        // scroll with the sections.
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp).padding(bottom = LocalBottomInset.current),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // showGems and showInvite are handed down here; setting either one to true opens the
            // matching dialog below.
            SettingsTabContent(repo, hasPerm, legal, ctx, showGems, showInvite)
        }
    }

    // Sub-dialogs
    if (showGems.value) {
        // Confirming first clears showGems so the dialog closes, then launches
        // SubmitReportContinuation(repo)() in the screen scope, which is cancelled if the settings
        // screen leaves composition.
        AlertDialog(
            onDismissRequest = { showGems.value = false },
            confirmButton = { TextButton({ showGems.value = false; scope.launch { SubmitReportContinuation(repo)() } }) { Text("Abmelden", color = colors.error) } },
            dismissButton = { TextButton({ showGems.value = false }) { Text("Abbrechen") } },
            title = { Text("Abmelden?") },
        )
    }
    if (showInvite.value) {
        // Same order as above: the flag is cleared first, then repo.deleteAccount() is launched in
        // the screen scope.
        AlertDialog(
            onDismissRequest = { showInvite.value = false },
            confirmButton = { TextButton({ showInvite.value = false; scope.launch { repo.deleteAccount() } }) { Text("Endgültig löschen", color = colors.error) } },
            dismissButton = { TextButton({ showInvite.value = false }) { Text("Abbrechen") } },
            title = { Text("Konto löschen?") },
            text = { Text("Profil, Profilbild, eigene Kreise und Treffen, Teilnahmen und Updates werden sofort gelöscht.") },
        )
    }
}

/** Parses text with ** markers into bold spans. */
fun parseBoldMarkers(s: String): AnnotatedString = buildAnnotatedString {
    // Even indices are plain text and odd indices are bold. "a **b** c" splits into ["a ", "b", "
    // c"], so only b is bold. With an unpaired marker, "a **b" gives ["a ", "b"], so b is bold up
    // to the end. An empty string yields [""] and appends nothing.
    s.split("**").forEachIndexed { i, part ->
        if (i % 2 == 1) withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(part) }
        else append(part)
    }
}
