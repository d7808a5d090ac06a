package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/* The screen frame and buttons the invite link's screen (invite/InviteScreensKt.kt) is built of. */

/** The side padding of a screen's content. */
val ScreenPadding = 16.dp

/** The least height of the tap-to-copy invite code row. */
val InviteCodeMinHeight = 44.dp

/** Scrolls the content vertically when [scrollable]. */
fun Modifier.scrollableScreen(scrollable: Boolean): Modifier =
    if (scrollable) composed { verticalScroll(rememberScrollState()) } else this

/** A screen of its own, its content centred; the invite link's screen gives it no title or back action. */
@Composable
fun AppScaffold(@Suppress("UNUSED_PARAMETER") title: String?, @Suppress("UNUSED_PARAMETER") onBack: (() -> Unit)?, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().background(LocalAppColors.current.background).statusBarsPadding().padding(ScreenPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}

/** The screen's main button ([primary]) or an outlined one beside it. */
@Composable
fun AppButton(text: String, onClick: () -> Unit, enabled: Boolean = true, primary: Boolean = true) {
    if (primary) return PrimaryButton(text, onClick, enabled = enabled)
    OutlinedButton(onClick, Modifier.fillMaxWidth().heightIn(min = 50.dp), enabled = enabled) { Text(text, fontSize = 17.sp) }
}
