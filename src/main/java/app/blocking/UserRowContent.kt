/*
 * Draws one user row from a ReportTarget in one of two modes. Kind 0 wraps a FormRow around a kind
 * 1 instance. Kind 1 lays out an avatar of size 40 beside a column with the name and badge above
 * the handle. Splitting the two lets the content be composed inside a row container built
 * elsewhere or as a complete row.
 */
package app.blocking

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.screens.ReportTarget
import app.ui2.FormRow
import app.ui2.showAvatar
import app.ui2.showStatusText
import app.ui2.showText
import com.lansania.einglas.data.User

class UserRowContent(
    private val userSource: ReportTarget,
    private val kind: Int
) {
    // Kind 0 is called with a ColumnScope, kind 1 with a RowScope.
    @Composable
    operator fun invoke(_unused: Any) {
        when (kind) {
            0 -> {
                FormRow {
                    // The FormRow's receiver is passed on as the argument, so the nested instance
                    // runs inside that row.
                    UserRowContent(userSource, 1).invoke(this)
                }
            }
            else -> {
                // Every field shown comes from the target's user: avatar, name, badge and handle.
                val user: User = userSource.user
                showAvatar(
                    user = user,
                    size = 40
                )
                Column {
                    // The badge goes in as the status type so it is drawn together with the name,
                    // at size 17 above the size-12 handle.
                    showStatusText(
                        text = user.name,
                        type = user.badge,
                        fontSize = 17
                    )
                    showText(
                        text = user.handle,
                        size = 12
                    )
                }
            }
        }
    }
}
