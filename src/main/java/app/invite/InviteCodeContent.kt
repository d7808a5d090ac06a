package app.invite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lansania.einglas.data.RecurringMeetup
import app.meetup2.AccountRepository
import app.meetup2.CircleInvite
import app.meetup2.InviteCodes
import app.meetup2.TimeFormatter
import app.ui2.InviteCodeMinHeight
import app.ui2.LoadingGuard
import app.ui2.showQrCode
import app.theme.MeetupColors
import app.theme.MeetupFonts

/**
 * A button that saves the series locations and then runs onClick.
 */
@Composable
fun InviteCodeContent(
    guard: LoadingGuard,
    viewModel: AccountRepository,
    meetup: RecurringMeetup,
    onClick: () -> Unit,
    enabled: Boolean,
    locations: MutableState<Any>
) {
    // Disabled while the guard's job runs, so a second tap cannot start another save.
    val canClick = enabled && !guard.isLoading()
    Button(
        onClick = {
            guard.runGuarded {
                // onClick runs only after a successful save; a rejected or failed save leaves the
                // screen open.
                viewModel.saveSeriesOptions(meetup, onClick, locations)
            }
        },
        enabled = canClick,
    ) {
        Text(text = "Einladung")
    }
}
