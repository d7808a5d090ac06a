package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meetup2.MeetupCategory
import app.theme.AppTheme
import app.theme.AppTheme.onSurfaceColor
import app.theme.AppTheme.surfaceColor

/** The inner padding of a card (the series rows). */
val CardContentPadding = PaddingValues(16.dp)

/** A card's rounded surface; a [selected] one takes the accent's background. */
@Composable
fun Modifier.cardSurface(selected: Boolean = false): Modifier {
    val colors = AppTheme.colorsLocal.current
    return clip(RoundedCornerShape(16.dp)).background(if (selected) colors.selectedBackground else colors.surface)
}

/** The drink of a meetup as a small label in its category's colours. */
@Composable
fun CategoryBadge(category: MeetupCategory) =
    Badge(category.label(), category.surfaceColor(), category.onSurfaceColor())

/** "Pausiert" (or [text]) on a paused series. */
@Composable
fun PausedBadge(text: String?, background: Color, content: Color) = Badge(text ?: "Pausiert", background, content)

@Composable
private fun Badge(text: String, background: Color, content: Color) {
    Text(
        text,
        Modifier.clip(RoundedCornerShape(8.dp)).background(background).padding(horizontal = 8.dp, vertical = 2.dp),
        color = content,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
    )
}

/** A pushed screen: its title bar ([backLabel] going back when [onBack] is given, [actions] at the end) over scrolling content. */
@Composable
fun ScreenScaffold(
    title: String,
    onBack: (() -> Unit)?,
    backLabel: String = "Zurück",
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) = showTitledItem(title, onBack, backLabel, actions, content = content)
