/*
 * Lists a circle's members as MemberRow rows inside the caller's column, with thin dividers
 * between them. Clicking a row writes that user into selectedUser, so the caller learns the choice
 * through that shared state; isOwner is passed on as each row's isEnabled flag.
 */
package app.invite

import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.User
import app.components.screenContent
import app.data.AppRepository
import app.invite.CircleScreens.MemberRow
import app.theme.LocalAppColors
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.UserListContent(
    users: List<User>,
    repository: AppRepository,
    circle: Circle,
    isOwner: Boolean,
    selectedUser: MutableState<User?>
) {
    Column(modifier = Modifier.fillMaxWidth().screenContent(false)) {
        // An empty list draws an empty column; with three users, dividers follow indices 0 and 1
        // only.
        users.forEachIndexed { i, user ->
            val onClick = remember(user) { { selectedUser.value = user } }
            // The click lambda is remembered per user, so a row keeps the same handler across
            // recompositions until its user changes.
            MemberRow(
                repository = repository,
                item = circle,
                user = user,
                isEnabled = isOwner,
                onClick = onClick)
            // Divider between rows, not after the last one
            if (i < users.size - 1) {
                HorizontalDivider(modifier = Modifier.padding(start = 62.dp), thickness = 0.5.dp, color = LocalAppColors.current.divider)
            }
        }
    }
}
