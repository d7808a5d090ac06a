package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Eco
import androidx.compose.material.icons.rounded.LocalBar
import androidx.compose.material.icons.rounded.LocalCafe
import androidx.compose.material.icons.rounded.SportsBar
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.material.icons.rounded.WineBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.BadgeKind
import app.meetup2.MeetupCategory
import app.theme.AppTheme
import app.theme.LocalAppColors
import com.lansania.einglas.data.User

/*
 * The pieces the meetup screen (meetup/ui/MeetupDetailsKt.kt) draws with, under the names it calls
 * them by; where the build already has the piece under another name, these hand on to it.
 */

val Xxs = 4.dp
val OptionRowHeight = 52.dp

/** The room the tab row takes below a screen's end (LocalBottomInset). */
@Composable
fun bottomBarInset(): Dp = LocalBottomInset.current

/** The detail screen's title bar: back arrow, centred title, [actions] at the end (Section). */
@Composable
fun DetailTopBar(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit) =
    Section(title, onBack, null, actions)

/** A titled screen with a back arrow (showTitledItem). */
@Composable
fun SubScreen(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) =
    showTitledItem(title, onBack, content = content)

/** Status bar icons: dark on a light theme unless the screen's top is dark ([overDark]). */
@Composable
fun StatusBarStyle(overDark: Boolean) = lightSystemBars(!overDark && !isSystemInDarkTheme())

val CardCornerRadius = 16.dp

/** The room between two form fields. */
@Composable
fun FieldSpacer() = Spacer(Modifier.height(12.dp))

/** A form card's background: the surface colour with rounded corners. */
@Composable
fun Modifier.cardSurface(): Modifier = clip(RoundedCornerShape(CardCornerRadius)).background(LocalAppColors.current.surface)

/** A row beside a form card's field: a search entry ([onClick]) or the controls of [content]. */
@Composable
fun showIconMessage(onClick: (() -> Unit)? = null, content: @Composable RowScope.() -> Unit) {
    Row(
        Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** A rounded card on the surface colour; [padding] inside. */
@Composable
fun SectionCard(modifier: Modifier = Modifier, padding: Dp = 0.dp, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = ScreenPadding)
            .clip(RoundedCornerShape(16.dp))
            .background(LocalAppColors.current.surface)
            .padding(padding),
        content = content,
    )
}

/** The icon of an option row on a tinted square. */
@Composable
fun IconTile(icon: ImageVector, modifier: Modifier, tint: Color) {
    Box(
        modifier.size(30.dp).clip(RoundedCornerShape(9.dp)).background(tint.copy(alpha = 0.12f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = tint)
    }
}

@Composable
fun SmallSpinner(color: Color, size: Dp) =
    CircularProgressIndicator(Modifier.size(size), color = color, strokeWidth = 2.dp)

/** A meetup's sign: its drink category's icon on the category's colour, [size] across. */
@Composable
fun MeetupEmoji(category: MeetupCategory, modifier: Modifier, size: Dp) {
    val icon = iconForKind(category)
    val surface = with(AppTheme) { category.surfaceColor() }
    val tint = with(AppTheme) { category.onSurfaceColor() }
    Box(modifier.size(size).clip(CircleShape).background(surface), contentAlignment = Alignment.Center) {
        Icon(icon, contentDescription = category.label(), modifier = Modifier.size(size * 0.55f), tint = tint)
    }
}

/** Small secondary text beside a name ([size] is its font size in sp). */
@Composable
fun MetaText(text: String, modifier: Modifier, size: Dp) {
    Text(text, modifier, color = LocalAppColors.current.textSecondary, fontSize = size.value.sp)
}

@Composable
fun UserAvatar(user: User, size: Dp) = showUserAvatar(user, size.value)

