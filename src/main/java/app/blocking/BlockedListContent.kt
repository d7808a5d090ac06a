/*
 * Renders a list of users in one of two modes chosen by kind. Kind 0 either shows an empty-state
 * message or wraps the list in a form section. Any other kind draws one BlockedUserRow per user.
 * Kind 0 builds a kind 1 instance inside that section, so the outer call owns the empty check and
 * the inner call only lays out rows.
 */
package app.blocking

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.meetup2.AccountRepository
import app.ui2.FormSection
import app.ui2.showDivider
import app.ui2.showIconMessage
import com.lansania.einglas.data.User
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Block

class BlockedListContent(
    private val users: List<User>,
    private val scope: CoroutineScope,
    private val viewModel: AccountRepository,
    private val kind: Int
) {
    @Composable
    operator fun invoke(_unused: ColumnScope) {
        when (kind) {
            0 -> {
                if (
                    users.isEmpty()
                ) {
                    showIconMessage(
                        title = "Niemand blockiert",
                        subtitle = "Blockierte Personen und ihre Treffen siehst du hier.",
                        icon = Icons.Outlined.Block
                    )
                } else {
                    FormSection(
                        subtitle = "Treffen von blockierten Personen werden dir nicht angezeigt."
                    ) {
                        // The same users and repository are handed to a kind 1 instance, which
                        // draws the rows inside this section's content.
                        BlockedListContent(
                            users,
                            scope,
                            viewModel,
                            1
                        ).invoke(this)
                    }
                }
            }
            else -> {
                for (
                    (index, user) in users.withIndex()
                ) {
                    // A divider goes only between rows, so three users give two dividers and a
                    // single user gives none.
                    if (index > 0) {
                        showDivider()
                    }
                    BlockedUserRow(user, viewModel)
                }
            }
        }
    }
}
