/*
 * Provides two small composables: a padded, left-aligned heading and explanation for a
 * confirmation step, and a bold label in the theme's danger color for use inside a row-scoped
 * button.
 */
package app.blocking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import app.ui2.showText

@Composable
internal fun ColumnScope.ReportConfirmSlot() {
    // The 8 dp spacing separates the heading from the body, and the 16 dp padding keeps the text
    // off the container edges.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = "Kurz vorab", fontSize = 22.sp, fontWeight = FontWeight.Medium)
        showText("„Ein Glas?“ ist für Erwachsene. Bitte bestätige dein Alter und unsere Regeln für ein gutes Miteinander.", size = 15)
    }
}

@Composable
internal fun RowScope.ReportConfirmPillButton() {
    // Reads its color from the theme's composition-local value, so it follows whichever color set
    // is provided above it.
    Text(text = "Melden", color = AppTheme.colorsLocal.current.danger, fontWeight = FontWeight.Medium)
}
