/*
 * Returns a column-content lambda that stacks an icon, a title and a body text. The three are
 * centered across the full width, 14 dp apart. Only the icon tint is passed in. The title and body
 * colors are read from LocalSkyColors during composition, so they follow the current theme without
 * extra parameters.
 */
package app.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalSkyColors
import app.theme.SkyFontFamily

/** Centered card body: icon, title and explanatory text. */
fun skyCardContent(
    icon: ImageVector,
    tint: Color,
    title: String,
    body: String,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The tint is used exactly as given. The texts below take their colors from the theme
        // instead.
        SkyHeroIcon(icon, tint)
        // The title is set at 20 sp, semibold, in the app font family, so it reads as the main
        // line above the body.
        Text(
            title,
            color = LocalSkyColors.current.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = SkyFontFamily,
            textAlign = TextAlign.Center,
        )
        // The body uses the secondary color at 15 sp with a 21 sp line height. Wrapped lines sit 6
        // sp further apart than the font size.
        Text(
            body,
            color = LocalSkyColors.current.textSecondary,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            lineHeight = 21.sp,
        )
    }
}
