package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.BadgeKind
import app.theme.AppTheme
import com.lansania.einglas.data.User

/*
 * The rows and sections of the settings screens, under the names their callers in app/blocking use.
 */

/** A titled block of rows on a card, with an optional footnote beneath. */
@Composable
fun FormSection(title: String? = null, subtitle: String? = null, content: @Composable ColumnScope.() -> Unit) {
    val colors = AppTheme.colorsLocal.current
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        if (title != null) {
            Text(title, Modifier.padding(start = 16.dp), color = colors.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(colors.surface), content = content)
        if (subtitle != null) showText(subtitle, Modifier.padding(horizontal = 16.dp))
    }
}


/** One row of a section. */
@Composable
fun FormRow(onClick: (() -> Unit)? = null, content: @Composable RowScope.() -> Unit) = showCard(onClick = onClick, content = content)

/** A row that opens a screen: icon, title, an optional value and a chevron. */
@Composable
fun showSettingsRow(title: String, icon: ImageVector? = null, value: String? = null, color: Color? = null, onClick: () -> Unit) {
    val colors = AppTheme.colorsLocal.current
    FormRow(onClick) {
        if (icon != null) Icon(icon, contentDescription = null, tint = color ?: colors.accent)
        Text(title, Modifier.weight(1f), color = color ?: colors.textPrimary, fontSize = 16.sp)
        if (value != null) Text(value, color = colors.textSecondary, fontSize = 15.sp)
        if (color == null) Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = colors.textTertiary)
    }
}



/** A row that acts as a button: its text in the accent colour. */
@Composable
fun showButton(text: String, onClick: () -> Unit) {
    FormRow(onClick) { Text(text, color = AppTheme.colorsLocal.current.accent, fontSize = 16.sp, fontWeight = FontWeight.Medium) }
}


@Composable
fun showAvatar(user: User, size: Int) = showUserAvatar(user, size.toFloat())

