/*
 * Builds three pieces of a profile and sign-in interface from one class. A private variant number
 * picks which piece `invoke` draws: 0 is a save button, 1 is an avatar preview with photo buttons,
 * and any other value is the full sign-in screen. Each public constructor fills only the fields
 * its piece reads. The MutableState fields are shared with the caller, so edits made here appear
 * in the caller's state and changes there recompose this content. Actions go out to helpers such
 * as saveProfile, sendEmailCode and verifyEmailCode, which receive the states and scope they need.
 */
package app.imageload

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meetup2.AccountRepository
import app.theme.DisplayFontFamily
import app.theme.LocalMeetupColors
import app.ui2.ActionButton
import app.ui2.FormTextField
import app.ui2.LinkButton
import app.ui2.PillButton
import app.ui2.PrimaryButton
import app.ui2.showUserAvatar
import com.lansania.einglas.data.User
import kotlinx.coroutines.CoroutineScope

/**
 * Every field is nullable or has a default, because each secondary constructor fills a different
 * subset. Plain values such as trimmedEmail, emailValid, codeValid, canSave, keepPhoto and
 * hasPhoto are fixed when the instance is built. Unlike the MutableState fields, they do not
 * follow later state changes, so they always hold the caller's values from construction time.
 */
class SignInScreenContent private constructor(
    private val variant: Int,
    private val scope: CoroutineScope? = null,
    private val viewModel: AccountRepository? = null,
    private val user: User? = null,
    private val avatarImage: ImageBitmap? = null,
    private val onSaved: (() -> Unit)? = null,
    private val photoPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>? = null,
    private val codeFocus: FocusRequester? = null,
    private val email: String = "",
    private val trimmedEmail: String = "",
    private val keepPhoto: Boolean = false,
    private val emailValid: Boolean = false,
    private val canSave: Boolean = false,
    private val hasPhoto: Boolean = false,
    private val codeValid: Boolean = false,
    private val nameState: MutableState<String>? = null,
    private val usernameState: MutableState<String>? = null,
    private val uploading: MutableState<Boolean>? = null,
    private val photoRemoved: MutableState<Boolean>? = null,
    private val pickedPhoto: MutableState<ByteArray?>? = null,
    private val saving: MutableState<Boolean>? = null,
    private val passwordMode: MutableState<Boolean>? = null,
    private val sentEmail: MutableState<String?>? = null,
    private val busy: MutableState<Boolean>? = null,
    private val emailInput: MutableState<String>? = null,
    private val password: MutableState<String>? = null,
    private val code: MutableState<String>? = null,
) {
    /**
     * Sets variant 2 for the sign-in screen. It supplies the email, password and code states, the
     * focus requester for the code field, and the precomputed trimmedEmail, emailValid and
     * codeValid flags.
     */
    constructor(
        passwordMode: MutableState<Boolean>,
        sentEmail: MutableState<String?>,
        viewModel: AccountRepository,
        busy: MutableState<Boolean>,
        emailInput: MutableState<String>,
        scope: CoroutineScope,
        trimmedEmail: String,
        emailValid: Boolean,
        password: MutableState<String>,
        codeFocus: FocusRequester,
        code: MutableState<String>,
        codeValid: Boolean,
    ) : this(
        variant = 2,
        passwordMode = passwordMode,
        sentEmail = sentEmail,
        viewModel = viewModel,
        busy = busy,
        emailInput = emailInput,
        scope = scope,
        trimmedEmail = trimmedEmail,
        emailValid = emailValid,
        password = password,
        codeFocus = codeFocus,
        code = code,
        codeValid = codeValid,
    )

    /**
     * Sets variant 0 for the save button. Every argument is passed straight on to saveProfile.
     * canSave only decides whether the button is enabled.
     */
    constructor(
        scope: CoroutineScope,
        nameState: MutableState<String>,
        viewModel: AccountRepository,
        usernameState: MutableState<String>,
        uploading: MutableState<Boolean>,
        email: String,
        photoRemoved: MutableState<Boolean>,
        keepPhoto: Boolean,
        onSaved: () -> Unit,
        canSave: Boolean,
        saving: MutableState<Boolean>,
        pickedPhoto: MutableState<ByteArray?>,
    ) : this(
        variant = 0,
        scope = scope,
        nameState = nameState,
        viewModel = viewModel,
        usernameState = usernameState,
        uploading = uploading,
        email = email,
        photoRemoved = photoRemoved,
        keepPhoto = keepPhoto,
        onSaved = onSaved,
        canSave = canSave,
        saving = saving,
        pickedPhoto = pickedPhoto,
    )

    /**
     * Sets variant 1 for the avatar and photo section. It takes no scope or viewModel, because the
     * only actions here are launching the photo picker and calling removePhoto.
     */
    constructor(
        user: User,
        email: String,
        keepPhoto: Boolean,
        avatarImage: ImageBitmap?,
        nameState: MutableState<String>,
        usernameState: MutableState<String>,
        uploading: MutableState<Boolean>,
        photoPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
        hasPhoto: Boolean,
        photoRemoved: MutableState<Boolean>,
        pickedPhoto: MutableState<ByteArray?>,
        saving: MutableState<Boolean>,
    ) : this(
        variant = 1,
        user = user,
        email = email,
        keepPhoto = keepPhoto,
        avatarImage = avatarImage,
        nameState = nameState,
        usernameState = usernameState,
        uploading = uploading,
        photoPicker = photoPicker,
        hasPhoto = hasPhoto,
        photoRemoved = photoRemoved,
        pickedPhoto = pickedPhoto,
        saving = saving,
    )

    /**
     * Chooses the content by variant. Because 2 falls into the else branch, any value other than 0
     * or 1 draws the sign-in screen.
     */
    @Composable
    operator fun invoke(receiver: Any) {
        when (variant) {
            0 -> ScreenScaffoldContent()
            1 -> FormSectionContent()
            else -> SkyBackdropContent()
        }
    }

    @Composable
    private fun ScreenScaffoldContent() {
        // These `!!` unwraps throw NullPointerException if a field is missing. They succeed
        // because only the variant-0 constructor sets variant 0, and it supplies every one of
        // them.
        val scope = scope!!
        val viewModel = viewModel!!
        val saving = saving!!
        val pickedPhoto = pickedPhoto!!
        val onSaved = onSaved!!
        val nameState = nameState!!
        val usernameState = usernameState!!
        val uploading = uploading!!
        val photoRemoved = photoRemoved!!
        // The loading indicator follows saving.value live. The enabled flag comes from the canSave
        // value captured at construction.
        PrimaryButton(
            onClick = {
                saveProfile(
                    scope, saving, pickedPhoto, viewModel, email, keepPhoto, onSaved,
                    nameState, usernameState, uploading, photoRemoved,
                )
            },
            enabled = canSave,
            loading = saving.value,
            content = ProfileLabels.save,
        )
    }

    @Composable
    private fun FormSectionContent() {
        // Each unwrapped field here is supplied non-null by the variant-1 constructor. avatarImage
        // may still be null and is passed on as is.
        val user = user!!
        val nameState = nameState!!
        val usernameState = usernameState!!
        val uploading = uploading!!
        val saving = saving!!
        val photoPicker = photoPicker!!
        val photoRemoved = photoRemoved!!
        val pickedPhoto = pickedPhoto!!
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box {
                // The stored avatar path and its timestamp are kept only when keepPhoto is true.
                // Otherwise the preview User gets null for both, so it does not point at the saved
                // photo.
                val avatarPath = if (keepPhoto) {
                    user.avatarPath
                } else {
                    null
                }
                val avatarInstant = if (keepPhoto) {
                    user.avatarUpdatedAt
                } else {
                    null
                }
                // The preview is a new User built from the live name and username states and the
                // given email. It redraws as the user types, before anything is saved.
                showUserAvatar(
                    User(
                        user.id,
                        nameState.value,
                        email,
                        usernameState.value,
                        avatarPath = avatarPath,
                        avatarUpdatedAt = avatarInstant,
                    ),
                    96f,
                    avatarImage,
                )
                // Because this sits in the same Box after the avatar, the 32 dp spinner is drawn
                // on top of the avatar while an upload is running.
                if (uploading.value) {
                    CircularProgressIndicator(modifier = Modifier.size(32.dp), strokeWidth = 3.dp)
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The picker asks for images only. Both photo buttons are disabled while either
                // uploading or saving is true.
                PillButton(
                    onClick = {
                        photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    },
                    enabled = !uploading.value && !saving.value,
                    content = { PhotoButtonLabel(hasPhoto) },
                )
                // The remove button appears only when hasPhoto was true at construction. It uses
                // the danger colour from the theme's local colours.
                if (hasPhoto) {
                    PillButton(
                        onClick = { removePhoto(user, photoRemoved, pickedPhoto) },
                        enabled = !uploading.value && !saving.value,
                        containerColor = LocalMeetupColors.current.danger,
                        content = ProfileLabels.removePhoto,
                    )
                }
            }
        }
    }

    @Composable
    private fun SkyBackdropContent() {
        // Each unwrapped field here is supplied non-null by the variant-2 constructor.
        val scope = scope!!
        val viewModel = viewModel!!
        val codeFocus = codeFocus!!
        val passwordMode = passwordMode!!
        val sentEmail = sentEmail!!
        val busy = busy!!
        val emailInput = emailInput!!
        val password = password!!
        val code = code!!
        // The order of modifiers matters. System-bar and keyboard insets are applied before
        // verticalScroll, so the scroll viewport stays clear of them. The 24 dp padding comes
        // after verticalScroll, so it scrolls together with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            // The 128 dp logo is clipped to rounded corners and also serves as a hidden switch.
            // pointerInput is keyed on Unit, so the detector is set up once, and it reads
            // passwordMode.value only when a press happens.
            Box(
                modifier = Modifier
                    .size(128.dp)
                    .clip(RoundedCornerShape(30.dp))
                    .pointerInput(Unit) {
                        // A long press flips password mode and also clears sentEmail. As a result,
                        // leaving password mode this way lands on the email form, not on a code
                        // form left over from before.
                        detectTapGestures(onLongPress = {
                            passwordMode.value = !passwordMode.value
                            sentEmail.value = null
                        })
                    },
            ) {
                Image(
                    painter = painterResource(2131034113),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "Ein Glas?",
                    color = Color.White,
                    fontSize = 34.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = DisplayFontFamily,
                )
                Text(
                    text = "Spontane Treffen mit deinen Leuten. Nur in privaten Kreisen.",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
            // The invite hint appears only while the repository holds a non-null
            // pendingInviteCode.
            if (viewModel.pendingInviteCode.value != null) {
                Text(
                    text = "Melde dich an, um deine Einladung anzunehmen.",
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(Color.White.copy(alpha = 0.2f))
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The branches are checked in this order: busy, then password mode, then a sent email,
            // then the email form. While busy is true, a spinner replaces every form, whichever
            // mode is set.
            if (busy.value) {
                CircularProgressIndicator(modifier = Modifier.height(50.dp), color = Color.White)
            } else if (passwordMode.value) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(text = "Anmeldung mit Passwort (Prüfkonto)", color = Color.White, fontSize = 13.sp)
                    FormTextField(
                        value = emailInput.value,
                        onValueChange = { emailInput.value = it },
                        label = "E-Mail-Adresse",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    )
                    FormTextField(
                        value = password.value,
                        onValueChange = { password.value = it },
                        label = "Passwort",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Go),
                        visualTransformation = PasswordVisualTransformation(),
                    )
                    // The button needs both the emailValid flag and a non-empty password. It sends
                    // trimmedEmail rather than the raw emailInput text.
                    ActionButton(
                        text = "Anmelden",
                        onClick = { signInWithPassword(scope, busy, viewModel, trimmedEmail, password) },
                        enabled = (emailValid && password.value.length > 0),
                    )
                    // Returning to the code flow also empties the password, so it is not kept in
                    // state.
                    LinkButton(
                        text = "Zurück zum E-Mail-Code",
                        onClick = {
                            passwordMode.value = false
                            password.value = ""
                        },
                    )
                }
            } else if (sentEmail.value != null) {
                // This branch runs only when sentEmail is non-null, so the `!!` cannot fail here.
                // Capturing the value keeps the address steady for the effect key and the
                // callbacks below.
                val sentTo = sentEmail.value!!
                // The effect is keyed on the address. It asks for focus on the code field when
                // this branch first appears and again whenever the address changes. It runs after
                // composition, so the focusRequester modifier on the field below is already
                // attached by then.
                LaunchedEffect(sentTo) {
                    codeFocus.requestFocus()
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "Wir haben dir eine E-Mail an ${sentTo} geschickt. Öffne den Link darin auf diesem Gerät oder gib den Code ein.",
                        color = Color.White,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp,
                    )
                    // The field uses a numeric password keyboard and centred monospace text to
                    // enter the code sent by email.
                    FormTextField(
                        value = code.value,
                        onValueChange = { code.value = it },
                        label = "Code aus der E-Mail",
                        modifier = Modifier.focusRequester(codeFocus),
                        textStyle = TextStyle(
                            fontSize = 20.sp,
                            fontFamily = FontFamily.Monospace,
                            textAlign = TextAlign.Center,
                        ),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                    )
                    // The code is checked against sentTo, the address the email went to, not the
                    // current contents of emailInput. The button is enabled only by codeValid.
                    ActionButton(
                        text = "Anmelden",
                        onClick = { verifyEmailCode(scope, busy, viewModel, sentTo, code) },
                        enabled = codeValid,
                    )
                    Text(
                        text = "Keine E-Mail bekommen? Schau auch im Spam-Ordner nach – das kann ein paar Minuten dauern.",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White.copy(alpha = 0.85f),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp,
                    )
                    // Clearing sentEmail returns to the email form, and the code is emptied.
                    // emailInput is left as it was, so the user can edit the previous address.
                    LinkButton(
                        text = "Andere E-Mail-Adresse",
                        onClick = {
                            sentEmail.value = null
                            code.value = ""
                        },
                    )
                }
            } else {
                // The email form is shown only when the screen is not busy, not in password mode
                // and no email has been sent.
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    FormTextField(
                        value = emailInput.value,
                        onValueChange = { emailInput.value = it },
                        label = "E-Mail-Adresse",
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Send,
                        ),
                        keyboardActions = KeyboardActions(onSend = {
                            if (emailValid) {
                                // The keyboard Send action has no enabled flag of its own, so it
                                // repeats the emailValid check that guards the button below.
                                sendEmailCode(trimmedEmail, scope, busy, viewModel, sentEmail, code)
                            }
                        }),
                    )
                    // Sending goes through the same sendEmailCode call as the keyboard action. It
                    // receives sentEmail and code, so it can move the screen into the code-entry
                    // branch.
                    ActionButton(
                        text = "Code per E-Mail senden",
                        onClick = { sendEmailCode(trimmedEmail, scope, busy, viewModel, sentEmail, code) },
                        enabled = emailValid,
                        loading = false,
                    )
                    Text(
                        text = "Mit Apple registriert? Melde dich auf dem iPhone an.",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // This privacy note sits outside the branches, so it is shown in every state,
            // including while busy.
            Text(
                text = "Wir speichern nur Name, Nutzername und die Treffen in deinen Kreisen. Deine E-Mail-Adresse sieht niemand aus deinen Kreisen.",
                color = Color.White,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp,
            )
        }
    }
}
