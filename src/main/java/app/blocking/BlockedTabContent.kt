/*
 * Chooses between two views of blocked users by kind. Kind 0 delegates to showBlockedUsers. Any
 * other kind draws a settings row that shows the number of blocked users and hands taps to a
 * ScreenItemsBuilder.
 */
package app.blocking

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.meetup2.AccountRepository
import app.screens.Navigator
import app.ui2.showSettingsRow

class BlockedTabContent(
    private val viewModel: AccountRepository,
    private val onAction: Navigator,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            0 -> {
                showBlockedUsers(viewModel)
            }
            else -> {
                val icon = Icons.Filled.PersonOff
                showSettingsRow(
                    title = "Blockierte Personen",
                    icon = icon,
                    value = viewModel.blockedUsers().size.toString(),
                    onClick = remember(onAction) {
                        // Remembered per navigator, so the click handler keeps its identity across
                        // recompositions until onAction changes; 11 is the kind it is built with.
                        ScreenItemsBuilder(
                            onAction,
                            11
                        )
                    }
                )
            }
        }
    }
}
