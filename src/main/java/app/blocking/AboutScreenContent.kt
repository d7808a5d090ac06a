/*
 * Renders the about screen body for a tab index. Tab 1 shows provider contact details, tab 2 shows
 * a notification-settings button, and tab 0 shows the open-source license list wrapped in a
 * thank-you block.
 */
package app.blocking

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.meetup2.OpenSourceLicenses
import app.theme.AppTheme
import app.ui2.showButton
import app.ui2.showDivider
import app.ui2.showLabelValue
import app.ui2.showLabeledBlock

@Composable
internal fun ColumnScope.AboutScreenContent(ctx: Context, tab: Int) {
    when (tab) {
        0 -> {
            showLabeledBlock(footer = "Vielen Dank an alle, die diese Projekte entwickeln.") {
                // Recurses with tab 3, which falls through to the else branch, so the license list
                // is drawn inside the footer block.
                AboutScreenContent(ctx, 3)
            }
        }

        1 -> {
            showLabelValue(label = "Anbieter", value = "Erika Mustermann")
            showDivider()
            showLabelValue(
                label = "E-Mail",
                value = "kontakt@anbieter.example",
                color = AppTheme.colorsLocal.current.accent,
                onClick = { openEmail(ctx) },
            )
        }

        2 -> {
            showButton("Mitteilungen in den Android-Einstellungen erlauben", onClick = { openNotificationSettings(ctx) })
        }

        else -> {
            // Any tab outside 0 to 2 draws the list unwrapped; a divider precedes every entry
            // except the first.
            OpenSourceLicenses.licenses.forEachIndexed { i, lic ->
                if (i > 0) showDivider()
                showLabelValue(label = lic.name, value = lic.license, onClick = { openLicense(ctx, lic) })
            }
        }
    }
}
