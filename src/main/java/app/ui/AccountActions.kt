/*
 * Provides account-screen pieces: a terms-gate button that starts the acceptance flow in a
 * coroutine, a centred empty or error layout, and a retry button. The gate button shares its
 * submitting, age and terms states with its caller. It reads all three to decide whether it is
 * enabled and passes submitting on to the acceptance flow.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.blocking.BlockUserContinuation
import app.meetup2.AccountRepository
import app.theme.AppTheme
import app.ui2.PrimaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The terms gate's button "Weiter": enabled once both confirmations are given and no acceptance
 * runs; it records the acceptance of the terms.
 */
@Composable
fun MeetupDetailsContent(
    scope: CoroutineScope,
    repo: AccountRepository,
    submitting: MutableState<Boolean>,
    ageConfirmed: MutableState<Boolean>,
    termsAccepted: MutableState<Boolean>,
) {
    // The button is disabled while submitting, and PrimaryButton also disables itself while
    // loading is true.
    PrimaryButton(
        "Weiter",
        {
            // submitting is set synchronously, before the coroutine starts, so the next
            // recomposition already shows the spinner. The same state object is handed to
            // BlockUserContinuation.
            submitting.value = true
            // This builds a BlockUserContinuation and calls it as a function inside scope.launch,
            // so the work runs on the caller's scope.
            scope.launch { BlockUserContinuation(repo, submitting)() }
        },
        enabled = ageConfirmed.value && termsAccepted.value && !submitting.value,
        loading = submitting.value,
    )
}

/** An empty or error state: icon, title and text centred, then [content] (e.g. a retry button). */
@Composable
fun ScreenContent(icon: ImageVector, title: String, body: String, content: @Composable ColumnScope.() -> Unit) {
    val colors = AppTheme.colorsLocal.current
    // spacedBy with CenterVertically keeps 12dp gaps and centres the whole group inside the
    // full-size column.
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description, so the title text carries the meaning for
        // accessibility.
        Icon(icon, null, Modifier.size(48.dp), tint = colors.textSecondary)
        Text(title, color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(body, color = colors.textSecondary, fontSize = 15.sp, textAlign = TextAlign.Center)
        // content runs in the same ColumnScope, so it gets the same 12dp spacing and horizontal
        // centring.
        content()
    }
}

/** "Erneut versuchen". */
@Composable
fun RetryButton(onClick: () -> Unit) {
    // This uses PrimaryButton's text overload with its defaults: full width, enabled, no icon and
    // not loading.
    PrimaryButton("Erneut versuchen", onClick)
}
