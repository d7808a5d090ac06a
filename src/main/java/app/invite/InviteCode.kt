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
import app.meetup2.CircleInvite
import app.meetup2.InviteCodes
import app.meetup2.TimeFormatter
import app.ui2.InviteCodeMinHeight
import app.ui2.showQrCode
import app.theme.MeetupColors
import app.theme.MeetupFonts

/* The invite code of a circle's screen (moved here from InviteCodeContent.kt, which holds the series' save button under the same name). */

/**
 * Shows the invite's QR code, a tap-to-copy code row and its expiry line.
 */
@Composable
fun InviteCodeContent(
    code: String,
    invite: CircleInvite,
    useWide: Boolean,
    context: Context,
    copied: MutableState<Boolean>,
    colors: MeetupColors
) {
    val inviteUrl = InviteCodes.buildInviteUrl(code)
    val isActive = invite.isActive()
    val expiresAt = invite.expiresAt

    // The QR code is always drawn; an inactive invite only dims it to 20% opacity.
    showQrCode(inviteUrl, Modifier.size(160.dp), if (isActive) 1.0f else 0.2f)

    // Wide layouts fill the width and centre the code; narrow ones keep it start-aligned.
    val columnModifier = if (useWide) Modifier.fillMaxWidth() else Modifier
    val alignment = if (useWide) Alignment.CenterHorizontally else Alignment.Start
    Column(
        modifier = columnModifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = alignment
    ) {
        Row(
            modifier = Modifier
                .heightIn(min = InviteCodeMinHeight)
                .clip(RoundedCornerShape(10.dp))
                .clickable(onClickLabel = "Einladungscode $code kopieren", role = Role.Button) {
                    // Copy the code and switch the icon to the confirmation state
                    val clipboard = context.getSystemService(ClipboardManager::class.java)
                    // If no clipboard service is returned, nothing is copied.
                    clipboard?.setPrimaryClip(ClipData.newPlainText("Einladungscode", code))
                    // Nothing here resets this flag, so the Done icon stays until the caller
                    // clears it.
                    copied.value = true
                },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = code,
                color = if (invite.isActive()) colors.primary else colors.onSurface,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = MeetupFonts.mono,
                maxLines = 1
            )
            // Decorative only; the row's click label already describes the copy action.
            Icon(
                imageVector = if (copied.value) Icons.Filled.Done else Icons.Filled.ContentCopy,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.onSurface
            )
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (!invite.isActive()) {
                Icon(
                    imageVector = Icons.Filled.Warning,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = colors.onSurface
                )
            }
            // The null check runs first, so an invite without expiresAt reads "Unbegrenzt gültig"
            // even when isActive() is false.
            val expiryText = if (expiresAt == null) {
                "Unbegrenzt g\u00fcltig"
            } else if (!invite.isActive()) {
                "Abgelaufen"
            } else {
                "G\u00fcltig bis ${TimeFormatter.formatWithPattern("d. MMM yyyy", expiresAt)}"
            }
            Text(
                text = expiryText,
                color = colors.onSurface,
                fontSize = 13.sp,
                fontWeight = if (invite.isActive()) FontWeight.Medium else FontWeight.Normal
            )
        }
    }
}
