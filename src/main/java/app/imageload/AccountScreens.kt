package app.imageload

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.LocalBar
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Icon
import android.graphics.BitmapFactory
import app.meetup2.AccountRepository
import app.meetup2.AppException
import app.meetup2.ErrorMapper
import app.theme.AppTheme
import app.theme.DisplayFontFamily
import app.ui2.PrimaryButton
import app.ui2.SecondaryTextButton
import app.ui2.lightSystemBars
import app.ui2.screenSurface
import app.ui2.screenWithTopBar
import com.lansania.einglas.data.User
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The account screens as readable Compose: the sign-in by e-mail code, the profile form and the
 * first-run intro. OnboardingScreens.kt (left out of the build: compiled Compose on obfuscated names)
 * is their specification; its texts, order, rules and actions are kept.
 */

/** The sign-in screen: address → "send code" → code; the password mode behind the long-pressed logo. */
@Composable
fun showEmailLoginForm(repo: AccountRepository) {
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val emailInput = rememberSaveable { mutableStateOf("") }
    val code = rememberSaveable { mutableStateOf("") }
    val sentEmail = rememberSaveable { mutableStateOf<String?>(null) }
    val passwordMode = rememberSaveable { mutableStateOf(false) }
    val password = remember { mutableStateOf("") }
    val codeFocus = remember { FocusRequester() }
    // Trimming and lowercasing happen before validation; emailInput keeps the raw text.
    val email = emailInput.value.trim().lowercase(Locale.ROOT)
    // Exactly one @, no whitespace, and a dot after the @ with a character on each side.
    val isValidEmail = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matcher(email).matches()
    // A code is 6 to 10 digits.
    val isValidCode = code.value.length in 6..10 && code.value.all { Character.isDigit(it) }
    lightSystemBars(false)
    screenSurface {
        SignInScreenContent(
            passwordMode, sentEmail, repo, busy, emailInput, scope, email, isValidEmail, password, codeFocus, code,
            isValidCode,
        )(Unit)
    }
}

/** Sends the one-time code to [email]; on success the code step shows for that address. */
fun sendEmailCode(
    email: String,
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    repo: AccountRepository,
    sentEmail: MutableState<String?>,
    code: MutableState<String>,
) {
    runSignIn(scope, busy, repo) {
        if (repo.sendLoginOtp(email)) {
            code.value = ""
            sentEmail.value = email
        }
    }
}

/** Signs in with the code from the e-mail sent to [email]. */
fun verifyEmailCode(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    repo: AccountRepository,
    email: String,
    code: MutableState<String>,
) {
    runSignIn(scope, busy, repo) { repo.loadSession(email, code.value.trim()) }
}

/** Signs in the review account with its password. */
fun signInWithPassword(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    repo: AccountRepository,
    email: String,
    password: MutableState<String>,
) {
    runSignIn(scope, busy, repo) { repo.signIn(email, password.value) }
}

/** Runs one sign-in step while [busy]; the repository turns a failure into its error message. */
private fun runSignIn(scope: CoroutineScope, busy: MutableState<Boolean>, repo: AccountRepository, step: suspend () -> Unit) {
    busy.value = true
    repo.setErrorMessage(null)
    scope.launch {
        try {
            step()
        } finally {
            busy.value = false
        }
    }
}

/** Labels of the profile form's buttons. */
object ProfileLabels {
    val save: @Composable () -> Unit = { Text("Speichern", fontWeight = FontWeight.SemiBold) }
    val removePhoto: @Composable () -> Unit = { Text("Foto entfernen") }
}

/** The photo button's label: "Foto ändern" when there is a photo, else "Foto auswählen". */
@Composable
fun PhotoButtonLabel(hasPhoto: Boolean) {
    Text(if (hasPhoto) "Foto ändern" else "Foto auswählen")
}

/** Drops the picked photo and marks the stored one as removed. */
fun removePhoto(user: User, photoRemoved: MutableState<Boolean>, pickedPhoto: MutableState<ByteArray?>) {
    pickedPhoto.value = null
    photoRemoved.value = user.avatarPath != null
}

/**
 * Saves the profile: uploads the picked photo (or removes the stored one), then name, handle and
 * colour; a new user's pending flag is cleared. A failure becomes the repository's error message,
 * which the form shows.
 */
fun saveProfile(
    scope: CoroutineScope,
    saving: MutableState<Boolean>,
    pickedPhoto: MutableState<ByteArray?>,
    repo: AccountRepository,
    handle: String,
    isNewUser: Boolean,
    onSaved: () -> Unit,
    nameState: MutableState<String>,
    colorState: MutableState<String>,
    uploading: MutableState<Boolean>,
    photoRemoved: MutableState<Boolean>,
) {
    // A photo still being prepared would be left out of the save.
    if (uploading.value) return
    saving.value = true
    repo.setErrorMessage(null)
    val error = mutableStateOf<String?>(null)
    scope.launch {
        ImageUploadSession(
            repo, handle, isNewUser, onSaved, pickedPhoto, photoRemoved, nameState, colorState, error, saving,
        ).run()
        error.value?.let { repo.setErrorMessage(it) }
    }
}

/** The profile form: "Willkommen!" for a new user (no way back), else "Profil bearbeiten". */
@Composable
fun showProfileForm(repo: AccountRepository, isNewUser: Boolean, onDone: () -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val user: User = repo.currentUser()
    // The placeholder name and a generated handle start as empty fields (UserTextSupplier).
    @Suppress("UNCHECKED_CAST") val nameState = remember(user, UserTextSupplier(user, 0)) as MutableState<String>
    @Suppress("UNCHECKED_CAST") val usernameState = remember(user, UserTextSupplier(user, 1)) as MutableState<String>
    @Suppress("UNCHECKED_CAST") val colorState = remember(user, UserTextSupplier(user, 2)) as MutableState<String>
    val saving = remember { mutableStateOf(false) }
    val error = repo.error
    val avatarBytes = remember { mutableStateOf<ByteArray?>(null) }
    val avatarRemoved = remember { mutableStateOf(false) }
    val uploading = remember { mutableStateOf(false) }
    // Decode the picked avatar bytes again only when they change.
    val avatarBitmap: ImageBitmap? = remember(avatarBytes.value) {
        avatarBytes.value?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() }
    }
    // Newly picked bytes count first; the stored photo only if it was not removed.
    val hasAvatar = avatarBytes.value != null || !avatarRemoved.value && user.avatarPath != null
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) pickPhoto(scope, uri, context, uploading, repo, avatarBytes, avatarRemoved)
    }
    // The typed handle may include or omit the leading @; " Anna_B " and "@anna_b" become "@anna_b".
    var handle = usernameState.value.lowercase(Locale.ROOT).trim()
    if (!handle.startsWith("@")) handle = "@$handle"
    // After the @, 3 to 20 lowercase letters, digits or underscores.
    val isValidUsername = Pattern.compile("^@[a-z0-9_]{3,20}$").matcher(handle).matches()
    val canSave = nameState.value.isNotBlank() && nameState.value != "Neu bei Ein Glas" && isValidUsername &&
        !saving.value && !uploading.value
    val colors = AppTheme.colorsLocal.current
    screenWithTopBar(
        if (isNewUser) "Willkommen!" else "Profil bearbeiten",
        if (isNewUser) null else onDone,
        "Abbrechen",
        bottomBar = {
            // The fourth-to-last flag is whether the save also clears a new user's pending flag.
            SignInScreenContent(
                scope, nameState, repo, colorState, uploading, handle, avatarRemoved, isNewUser, onDone, canSave,
                saving, avatarBytes,
            )(Unit)
        },
    ) {
        SignInScreenContent(
            user, handle, !avatarRemoved.value, avatarBitmap, nameState, colorState, uploading, launcher, hasAvatar,
            avatarRemoved, avatarBytes, saving,
        )(Unit)
        ProfileField("Name", "So sehen dich die Leute in deinen Kreisen.", nameState, KeyboardCapitalization.Words)
        ProfileField(
            "Nutzername",
            "3–20 Zeichen: Kleinbuchstaben, Zahlen und _.",
            usernameState,
            KeyboardCapitalization.None,
        )
        Text("Farbe", color = colors.textPrimary, fontWeight = FontWeight.SemiBold, fontSize = 15.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            for (color in User.AVATAR_COLORS) {
                Spacer(
                    Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(AppTheme.colorByName(color))
                        .border(if (colorState.value == color) 3.dp else 0.dp, colors.textPrimary, CircleShape)
                        .clickable { colorState.value = color },
                )
            }
        }
        error.value?.let { Text(it, color = colors.danger, fontSize = 15.sp) }
    }
}

@Composable
private fun ProfileField(title: String, hint: String, state: MutableState<String>, capitalization: KeyboardCapitalization) {
    val colors = AppTheme.colorsLocal.current
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        OutlinedTextField(
            value = state.value,
            onValueChange = { state.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(title) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(capitalization = capitalization, keyboardType = KeyboardType.Text),
        )
        Text(hint, color = colors.textSecondary, fontSize = 13.sp)
    }
}

/** Prepares the picked photo off the main thread; a failure shows its message in the form. */
private fun pickPhoto(
    scope: CoroutineScope,
    uri: Uri,
    context: android.content.Context,
    uploading: MutableState<Boolean>,
    repo: AccountRepository,
    avatarBytes: MutableState<ByteArray?>,
    avatarRemoved: MutableState<Boolean>,
) {
    uploading.value = true
    repo.setErrorMessage(null)
    scope.launch {
        try {
            avatarBytes.value = withContext(Dispatchers.IO) { ImageCompressor(context, uri).compress() }
            avatarRemoved.value = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: AppException) {
            repo.setErrorMessage(e.error.message)
        } catch (e: Exception) {
            repo.setErrorMessage(e.message ?: ErrorMapper.mapToError(e).message)
        } finally {
            uploading.value = false
        }
    }
}

/** The first-run intro: three pages with dots, "Weiter" / "Los geht's" and "Überspringen". */
@Composable
fun showOnboardingSteps(onFinish: () -> Unit) {
    val steps = remember {
        listOf(
            Page(
                Icons.Filled.Groups,
                "1. Kreis anlegen",
                "Ein Kreis ist deine Runde: Freunde, Kollegium, Sportverein. Nur Mitglieder sehen eure Treffen.",
            ),
            Page(
                Icons.Filled.QrCode,
                "2. Freunde einladen",
                "Teile den Einladungslink oder lass den QR-Code scannen. Wer dabei ist, sieht sofort, was los ist.",
            ),
            Page(
                Icons.Filled.LocalBar,
                "3. Spontan treffen",
                "Starte ein Treffen \u2013 jetzt oder in den n\u00e4chsten 5 Stunden. Den genauen Treffpunkt sehen nur die, die kommen.",
            ),
        )
    }
    val currentPage = rememberSaveable { mutableIntStateOf(0) }
    lightSystemBars(false)
    screenSurface {
        Column(
            Modifier.fillMaxSize().systemBarsPadding().padding(vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.weight(1f))
            AnimatedContent(currentPage.intValue, label = "intro") { page ->
                val step = steps[page]
                Column(
                    Modifier.fillMaxWidth().padding(horizontal = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(step.icon, null, Modifier.size(72.dp), tint = Color.White)
                    Text(step.title, color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFontFamily)
                    Text(step.text, color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center, lineHeight = 22.sp)
                }
            }
            Spacer(Modifier.weight(1f))
            // One dot per page; the current one is solid.
            Row(Modifier.padding(bottom = 24.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (index in steps.indices) {
                    Spacer(
                        Modifier.size(8.dp).clip(CircleShape)
                            .background(if (index == currentPage.intValue) Color.White else Color.White.copy(alpha = 0.35f)),
                    )
                }
            }
            val isLast = currentPage.intValue >= steps.size - 1
            PrimaryButton(
                if (isLast) "Los geht's" else "Weiter",
                { if (isLast) onFinish() else currentPage.intValue++ },
                Modifier.padding(horizontal = 24.dp),
            )
            // The skip button goes on the last page; a spacer keeps the height.
            if (!isLast) SecondaryTextButton("\u00dcberspringen", onFinish) else Spacer(Modifier.height(48.dp))
        }
    }
}
