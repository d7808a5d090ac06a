/*
 * Renders the profile edit form inside the given scaffold scope as a vertical run of labeled
 * blocks: the picture picker, then the name, username and color fields, then an optional error
 * line. Every editable value lives in a MutableState holder that the caller passes in, so the
 * screen reads and writes those holders and keeps no state of its own. Because photoState,
 * appEditState, usernameState and errorState are read during composition, a change to any of them
 * recomposes the screen.
 */
package app.imageload

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import app.layout.ScaffoldScope
import app.theme.LocalMeetupColors
import app.ui2.showLabeledBlock
import com.lansania.einglas.data.User
import launcher.ResultLauncher

@Composable
internal fun ProfileEditScreen(
    usernameLocked: Boolean,
    nameState: MutableState<String>,
    usernameState: MutableState<String>,
    colorState: MutableState<String?>,
    bioState: MutableState<String>,
    photoState: MutableState<ByteArray?>,
    appEditState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    statusState: MutableState<String>,
    onSave: ResultLauncher,
    user: User,
    avatarText: String,
    focusManager: FocusManager,
    hasPhoto: Boolean,
    scaffold: ScaffoldScope,
) {
    // True only while no photo bytes are held and appEditState is false; a null photo with
    // appEditState false gives true, and a photo or appEditState true gives false.
    val usePrimaryText = photoState.value == null && !appEditState.value

    with(scaffold) {
        showLabeledBlock(
            subtitle = "Freiwillig. Ohne Foto zeigen wir deine Initialen. Das Foto wird auf deinem Handy " +
                    "zugeschnitten und ohne Standort- und Kameradaten gespeichert; sehen können es nur Leute " +
                    "aus deinen Kreisen.",
            content = ProfilePicturePicker(
                user,
                avatarText,
                usePrimaryText,
                focusManager,
                nameState,
                colorState,
                bioState,
                onSave,
                hasPhoto,
                photoState,
                appEditState,
                statusState
            ),
        )

        showLabeledBlock(
            title = "Name",
            subtitle = "So sehen dich die Leute in deinen Kreisen.",
            content = ReportFormContent(nameState, 0),
        )

        // Both subtitle wordings state the same rule (3–20 characters, lowercase letters, digits
        // and underscore); the first wording is chosen when the username is locked or still empty.
        showLabeledBlock(
            title = "Nutzername",
            subtitle = if (usernameLocked || usernameState.value.isEmpty()) {
                "3–20 Zeichen: Kleinbuchstaben, Zahlen und _."
            } else "Nur Kleinbuchstaben, Zahlen und _, 3–20 Zeichen.",
            content = ReportFormContent(usernameState, 1),
        )

        showLabeledBlock(
            title = "Farbe",
            content = ReportFormContent(colorState, 2),
        )

        errorState.value?.let { error ->
            Text(
                text = error,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = LocalMeetupColors.current.accent,
            )
        }
    }
}
