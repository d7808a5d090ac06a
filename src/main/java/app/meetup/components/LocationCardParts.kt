package app.meetup.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.MeetupColors
import app.theme.LocalAppColors
import app.theme.DisplayFontFamily

/** The place card's row icon: secondary tint, 20 dp, decoration beside its text. */
@Composable
fun CardIcon(icon: ImageVector) {
    Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = LocalAppColors.current.textSecondary)
}

/** The label of the button that opens the place in a maps app: accent icon and "  In Karten öffnen". */
@Composable
fun MapButtonLabel(colors: MeetupColors) {
    Icon(Icons.Filled.Map, contentDescription = null, modifier = Modifier.size(20.dp), tint = colors.accent)
    Text("  In Karten öffnen", color = colors.accent, fontWeight = FontWeight.SemiBold, fontFamily = DisplayFontFamily)
}
