/*
 * Builds a user row for the report form: avatar, name with status and tagline, and a chip that
 * opens a dropdown of actions. The expanded state drives the menu: the chip sets it and dismissal
 * clears it. Both expanded and confirmError are passed on to the task that each menu item starts
 * on click.
 */
package app.blocking

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.invite.MeetupActionTask
import app.invite.UserEntryButtonContent
import app.meetup2.AccountRepository as Repository
import app.meetup2.BadgeType
import app.tasks.TaskStep
import app.ui.ContentLambda
import app.ui2.Chip
import app.ui2.showStatusText
import app.ui2.showText
import app.ui2.showUserAvatar
import com.lansania.einglas.data.User
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun RowScope.ReportFormRow(
    user: User,
    expanded: MutableState<Boolean>,
    scope: CoroutineScope,
    repo: Repository,
    confirmError: MutableState<Boolean>,
) {
    showUserAvatar(user = user, size = 36)
    // Weight 1 with fill gives this column all the width left after the avatar and chip, which
    // pushes the chip to the row's end.
    Column(modifier = Modifier.weight(1f, fill = true)) {
        showStatusText(user.name, user.status)
        showText(user.tagline, size = 12)
    }
    Box {
        Chip(onClick = { expanded.value = true }) {
            UserEntryButtonContent(user = user, badge = 1)
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            ReportFormDropdown(user, scope, repo, expanded, confirmError)
        }
    }
}

@Composable
private fun ReportFormDropdown(
    user: User, scope: CoroutineScope, repo: Repository, expanded: MutableState<Boolean>, confirmError: MutableState<Boolean>
) {
    // One menu entry per enum value.
    for (where in BadgeType.entries) {
        // Each entry builds its label from its enum value and the user, and on click starts
        // TaskStep with that value.
        DropdownMenuItem(text = { ContentLambda(where, user) }, onClick = {
            TaskStep(scope, expanded, repo, where, user, confirmError, 5)
        })
    }
    // The meetup action entry appears only for users with a non-null status, after all the badge
    // entries.
    if (user.status != null) {
        DropdownMenuItem(text = ReportMenuItems.meetupActionLabel, onClick = {
            MeetupActionTask(user, expanded, scope, repo, confirmError)
        })
    }
}
