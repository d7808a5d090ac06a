/*
 * Builds three composable screens: an onboarding carousel, a profile form and an email login form,
 * plus two color helpers for text fields. Each screen function derives a dirty mask from its
 * arguments and the caller's changed mask. Only when composer.N accepts that mask does it create
 * or reuse its held values and pass them to content lambdas such as OnboardingStepsContent,
 * FormContent and ProfileFormContent; otherwise it calls composer.Q. Held values follow one
 * pattern: the result of composer.K() is reused unless it is the S.j_2.a marker, in which case a
 * new value is built and handed to composer.f0. After either branch, each screen stores a restart
 * object holding its original arguments on the scope from composer.s(), when that scope is not
 * null.
 */
package app.imageload

import O.P1_2
import O.V1_2
import S.Z_2
import S.e0_2
import S.p_2
import Z4.T_2
import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.meetup2.AccountRepository
import app.meetup2.AvatarPickerCallback
import app.scopes.ShowProfileFormScope
import app.screens.ScreenContent
import app.theme.AppTheme
import app.theme.MeetupColors
import app.ui2.AppComponents
import app.ui2.AvailabilityScreensKt
import com.lansania.einglas.data.User
import java.util.Locale
import java.util.regex.Pattern
import l0.L
import app.support2.E4_2
import app.support2.Y4_2
import app.support2.d4
import app.support2.z3_2

@Suppress("UNCHECKED_CAST")
fun showOnboardingSteps(onFinish: () -> Unit, composer: p_2, changed: Int) {
    composer.X(-1866322764)
    // The low bits record whether onFinish changed. With changed = 0, composer.h(onFinish) true
    // gives dirty 4 and false gives dirty 2. The check below tests (dirty and 3) != 2, so 4 yields
    // true and 2 yields false, and any bits already set in changed are kept.
    val dirty = (if (composer.h(onFinish)) 4 else 2) or changed
    if (composer.N(dirty and 1, (dirty and 3) != 2)) {
        // The first and third step icons come from d4.b() and Y4_2.c(); only the second step's
        // icon is assembled locally below.
        val firstStep = OnboardingStep(
            d4.b(),
            "1. Kreis anlegen",
            "Ein Kreis ist deine Runde: Freunde, Kollegium, Sportverein. Nur Mitglieder sehen eure Treffen."
        )
        // Filled.QrCode icon, built on first use and cached
        var qrCodeIcon = E4_2.a
        // E4_2.a serves as a static cache. The builder below runs only while it is null, and the
        // result is written back at the end.
        if (qrCodeIcon == null) {
            // The builder is named Filled.QrCode with 24 by 24 dimensions. Three T_2 paths and
            // eight node lists are added to it, each together with a fresh L built from black.
            val builder = r0.e_2("Filled.QrCode", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val black = l0.r_2.b
            val paint = L(black)
            val path = T_2(2)
            path.h(3.0f, 11.0f)
            path.e(8.0f)
            path.k(3.0f)
            path.d(3.0f)
            path.k(11.0f)
            path.a()
            path.h(5.0f, 5.0f)
            path.e(4.0f)
            path.l(4.0f)
            path.d(5.0f)
            path.k(5.0f)
            path.a()
            r0.e_2.a(builder, path.a, paint)
            val paint1 = L(black)
            val path1 = T_2(2)
            path1.h(3.0f, 21.0f)
            path1.e(8.0f)
            path1.l(-8.0f)
            path1.d(3.0f)
            path1.k(21.0f)
            path1.a()
            path1.h(5.0f, 15.0f)
            path1.e(4.0f)
            path1.l(4.0f)
            path1.d(5.0f)
            path1.k(15.0f)
            path1.a()
            r0.e_2.a(builder, path1.a, paint1)
            val paint2 = L(black)
            val path2 = T_2(2)
            path2.h(13.0f, 3.0f)
            path2.l(8.0f)
            path2.e(8.0f)
            path2.k(3.0f)
            path2.d(13.0f)
            path2.a()
            path2.h(19.0f, 9.0f)
            path2.e(-4.0f)
            path2.k(5.0f)
            path2.e(4.0f)
            path2.k(9.0f)
            path2.a()
            r0.e_2.a(builder, path2.a, paint2)
            val paint3 = L(black)
            // The eight node lists differ only in their start coordinate: (19,19), (13,13),
            // (15,15), (13,17), (15,19), (17,17), (17,13) and (19,15). The next three nodes and
            // the shared close node are identical in every list.
            val dotNodes1 = ArrayList<Any>(32)
            dotNodes1.add(r0.n_2(19.0f, 19.0f))
            dotNodes1.add(r0.t_2(2.0f))
            dotNodes1.add(r0.z_2(2.0f))
            dotNodes1.add(r0.t_2(-2.0f))
            val close = r0.j_2.c
            dotNodes1.add(close)
            // The mixed node list is cast to List<Nothing> to fit the parameter of r0.e_2.a; the
            // @Suppress("UNCHECKED_CAST") on this function covers this cast and the casts of held
            // values.
            r0.e_2.a(builder, dotNodes1 as List<Nothing>, paint3)
            val paint4 = L(black)
            val dotNodes2 = ArrayList<Any>(32)
            dotNodes2.add(r0.n_2(13.0f, 13.0f))
            dotNodes2.add(r0.t_2(2.0f))
            dotNodes2.add(r0.z_2(2.0f))
            dotNodes2.add(r0.t_2(-2.0f))
            dotNodes2.add(close)
            r0.e_2.a(builder, dotNodes2 as List<Nothing>, paint4)
            val paint5 = L(black)
            val dotNodes3 = ArrayList<Any>(32)
            dotNodes3.add(r0.n_2(15.0f, 15.0f))
            dotNodes3.add(r0.t_2(2.0f))
            dotNodes3.add(r0.z_2(2.0f))
            dotNodes3.add(r0.t_2(-2.0f))
            dotNodes3.add(close)
            r0.e_2.a(builder, dotNodes3 as List<Nothing>, paint5)
            val paint6 = L(black)
            val dotNodes4 = ArrayList<Any>(32)
            dotNodes4.add(r0.n_2(13.0f, 17.0f))
            dotNodes4.add(r0.t_2(2.0f))
            dotNodes4.add(r0.z_2(2.0f))
            dotNodes4.add(r0.t_2(-2.0f))
            dotNodes4.add(close)
            r0.e_2.a(builder, dotNodes4 as List<Nothing>, paint6)
            val paint7 = L(black)
            val dotNodes5 = ArrayList<Any>(32)
            dotNodes5.add(r0.n_2(15.0f, 19.0f))
            dotNodes5.add(r0.t_2(2.0f))
            dotNodes5.add(r0.z_2(2.0f))
            dotNodes5.add(r0.t_2(-2.0f))
            dotNodes5.add(close)
            r0.e_2.a(builder, dotNodes5 as List<Nothing>, paint7)
            val paint8 = L(black)
            val dotNodes6 = ArrayList<Any>(32)
            dotNodes6.add(r0.n_2(17.0f, 17.0f))
            dotNodes6.add(r0.t_2(2.0f))
            dotNodes6.add(r0.z_2(2.0f))
            dotNodes6.add(r0.t_2(-2.0f))
            dotNodes6.add(close)
            r0.e_2.a(builder, dotNodes6 as List<Nothing>, paint8)
            val paint9 = L(black)
            val dotNodes7 = ArrayList<Any>(32)
            dotNodes7.add(r0.n_2(17.0f, 13.0f))
            dotNodes7.add(r0.t_2(2.0f))
            dotNodes7.add(r0.z_2(2.0f))
            dotNodes7.add(r0.t_2(-2.0f))
            dotNodes7.add(close)
            r0.e_2.a(builder, dotNodes7 as List<Nothing>, paint9)
            val paint10 = L(black)
            val dotNodes8 = ArrayList<Any>(32)
            dotNodes8.add(r0.n_2(19.0f, 15.0f))
            dotNodes8.add(r0.t_2(2.0f))
            dotNodes8.add(r0.z_2(2.0f))
            dotNodes8.add(r0.t_2(-2.0f))
            dotNodes8.add(close)
            r0.e_2.a(builder, dotNodes8 as List<Nothing>, paint10)
            // Storing the built value in E4_2.a makes the null check above fail from then on, so
            // the paths are built at most once while the cache stays set.
            qrCodeIcon = builder.b()
            E4_2.a = qrCodeIcon
        }
        // List order is the order handed to OnboardingStepsContent, and the second entry carries
        // the icon built above.
        val steps = listOf(
            firstStep,
            OnboardingStep(
                qrCodeIcon,
                "2. Freunde einladen",
                "Teile den Einladungslink oder lass den QR-Code scannen. Wer dabei ist, sieht sofort, was los ist."
            ),
            OnboardingStep(
                Y4_2.c(),
                "3. Spontan treffen",
                "Starte ein Treffen \u2013 jetzt oder in den n\u00e4chsten 5 Stunden. Den genauen Treffpunkt sehen nur die, die kommen."
            )
        )
        // The initializer StateInitializer(3) is made only when composer.K() returns the marker.
        // b0.j_2.b turns it into currentPage, cast to e0_2, which goes to OnboardingStepsContent
        // along with steps and onFinish.
        var pageInit = composer.K()
        if (pageInit === S.j_2.a) {
            pageInit = StateInitializer(3)
            composer.f0(pageInit)
        }
        val currentPage = b0.j_2.b(arrayOf<Any?>(), pageInit as () -> Any?, composer, 48) as e0_2
        AppComponents.lightSystemBars(true, composer, 6)
        AppComponents.screenSurface(
            null,
            a0.h_2.d(809218248, OnboardingStepsContent(steps, currentPage, onFinish, 0), composer),
            composer,
            48,
            1
        )
    } else {
        composer.Q()
    }
    // The restart object receives the caller's original changed mask, not dirty, together with
    // onFinish.
    val recomposeScope = composer.s()
    if (recomposeScope != null) {
        recomposeScope.d = OnboardingRestart(changed, 0, onFinish)
    }
}

@Suppress("UNCHECKED_CAST")
fun showProfileForm(repo: AccountRepository, isNewUser: Boolean, onDone: () -> Unit, composer: p_2, changed: Int) {
    composer.X(146609526)
    // Each parameter owns a group of bits in changed: 6 for repo, 0x30 for isNewUser and 0x180 for
    // onDone. A group is computed here only when the caller left it at zero. For example, changed
    // = 0 with all three checks false gives dirty = 2 or 16 or 128 = 146.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.h(repo)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(isNewUser)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onDone)) 256 else 128)
    }
    // The mask 0x93 (147) keeps bit 0 plus the low bit of each group. The result equals 146 only
    // when every group took its false case and bit 0 is clear, and only then is the second
    // argument false.
    if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
        val empty = S.j_2.a
        var scopeSlot = composer.K()
        if (scopeSlot === empty) {
            scopeSlot = S.b_2.j(composer)
            composer.f0(scopeSlot)
        }
        val scope = scopeSlot as a6.x_2
        // The user is read from repo on every run. The three field initializers below are rebuilt
        // whenever composer.h(user) reports a change, so a different user object produces new
        // initializers for name, username and bio.
        val user: User = repo.currentUser()
        val nameChanged = composer.h(user)
        var nameInit = composer.K()
        if (nameChanged || nameInit === empty) {
            // UserFieldInitializer takes the same user with index 0, 1 or 2, feeding nameState,
            // usernameState and bioState in turn.
            nameInit = UserFieldInitializer(user, 0)
            composer.f0(nameInit)
        }
        val nameState = b0.j_2.b(arrayOf<Any?>(), nameInit as () -> Any?, composer, 0) as Z_2<String>
        val usernameChanged = composer.h(user)
        var usernameInit = composer.K()
        if (usernameChanged || usernameInit === empty) {
            usernameInit = UserFieldInitializer(user, 1)
            composer.f0(usernameInit)
        }
        val usernameState = b0.j_2.b(arrayOf<Any?>(), usernameInit as () -> Any?, composer, 0) as Z_2<String>
        val bioChanged = composer.h(user)
        var bioInit = composer.K()
        if (bioChanged || bioInit === empty) {
            bioInit = UserFieldInitializer(user, 2)
            composer.f0(bioInit)
        }
        val bioState = b0.j_2.b(arrayOf<Any?>(), bioInit as () -> Any?, composer, 0) as Z_2<Any?>
        // The saving, error, uploading and upload error holders come from S.b_2.p with false or
        // null. They are created once and are never rebuilt when user changes.
        var savingSlot = composer.K()
        if (savingSlot === empty) {
            savingSlot = S.b_2.p(false)
            composer.f0(savingSlot)
        }
        val savingState = savingSlot as Z_2<Boolean>
        var errorSlot = composer.K()
        if (errorSlot === empty) {
            errorSlot = S.b_2.p(null)
            composer.f0(errorSlot)
        }
        val errorState = errorSlot as Z_2<Any?>
        // The picked bytes and the removed flag come from StateInitializer(6) and
        // StateInitializer(1). Unlike the text fields, they do not depend on user.
        var avatarBytesInit = composer.K()
        if (avatarBytesInit === empty) {
            avatarBytesInit = StateInitializer(6)
            composer.f0(avatarBytesInit)
        }
        val avatarBytesState = b0.j_2.b(arrayOf<Any?>(), avatarBytesInit as () -> Any?, composer, 48) as Z_2<ByteArray?>
        var avatarRemovedInit = composer.K()
        if (avatarRemovedInit === empty) {
            avatarRemovedInit = StateInitializer(1)
            composer.f0(avatarRemovedInit)
        }
        val avatarRemovedState = b0.j_2.b(arrayOf<Any?>(), avatarRemovedInit as () -> Any?, composer, 48) as Z_2<Boolean>
        var uploadingSlot = composer.K()
        if (uploadingSlot === empty) {
            uploadingSlot = S.b_2.p(false)
            composer.f0(uploadingSlot)
        }
        val uploadingState = uploadingSlot as Z_2<Boolean>
        var uploadErrorSlot = composer.K()
        if (uploadErrorSlot === empty) {
            uploadErrorSlot = S.b_2.p(null)
            composer.f0(uploadErrorSlot)
        }
        val uploadErrorState = uploadErrorSlot as Z_2<Any?>
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        // Decode the picked avatar bytes again only when they change
        val bytesChanged = composer.f(avatarBytesState.value)
        var avatarBitmapSlot = composer.K()
        // BitmapFactory.decodeByteArray returns null for data it cannot decode, so unreadable
        // bytes leave the stored value null just as missing bytes do; a decoded bitmap is wrapped
        // in l0.e_2.
        if (bytesChanged || avatarBitmapSlot === empty) {
            val bytes = avatarBytesState.value
            avatarBitmapSlot = if (bytes != null) {
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                if (bitmap != null) l0.e_2(bitmap) else null
            } else {
                null
            }
            composer.f0(avatarBitmapSlot)
        }
        // hasAvatar, on the next line, reads as (bytes present) or (not removed and avatarUrl
        // set). With no picked bytes and an avatarUrl it is true until the removed flag turns
        // true; picked bytes make it true whatever the flag says.
        val avatarBitmap = avatarBitmapSlot as l0.e_2?
        val hasAvatar = avatarBytesState.value != null || !avatarRemovedState.value && user.avatarUrl != null
        val pickImageContract = g.e_2(0)
        // The picker callback captures scope, context, the two error holders, the two progress
        // holders and both avatar holders. It is rebuilt when scope or context change under
        // composer.h, or when either avatar holder changes under composer.f.
        val callbackChanged = composer.h(scope) or composer.h(context) or
                composer.f(avatarBytesState) or composer.f(avatarRemovedState)
        var callbackSlot = composer.K()
        if (callbackChanged || callbackSlot === empty) {
            callbackSlot = AvatarPickerCallback(
                scope,
                uploadErrorState,
                uploadingState,
                errorState,
                context,
                avatarBytesState,
                avatarRemovedState
            )
            composer.f0(callbackSlot)
        }
        // The launcher returned by z3_2.c for the contract from g.e_2(0) and this callback is
        // passed on to ProfileFormContent.
        val launcher: d.k_2 = z3_2.c(pickImageContract, callbackSlot as (Any?) -> Unit, composer)
        // The handle is lowercased with Locale.ROOT, trimmed and prefixed with @ when missing,
        // while usernameState keeps the raw input. For example, " Anna_B " becomes "@anna_b" and
        // matches, "ab" becomes "@ab" and fails the 3 to 20 rule, and "@@anna" stays "@@anna" and
        // fails.
        val lowered = usernameState.value.lowercase(Locale.ROOT)
        var handle = lowered.trim()
        if (!handle.startsWith("@")) {
            handle = "@" + handle
        }
        val isValidUsername = Pattern.compile("^@[a-z0-9_]{3,20}$").matcher(handle).matches()
        // Saving needs a real name, a valid username and no save or upload in progress
        val canSave = !nameState.value.isBlank()
                && nameState.value != "Neu bei Ein Glas"
                && isValidUsername
                && !savingState.value
                && !uploadingState.value
        // New users get the title Willkommen! and null in place of onDone as the second argument,
        // so for them onDone reaches the screen only through FormContent. Existing users get
        // Profil bearbeiten and onDone in both places.
        AvailabilityScreensKt.screenWithTopBar(
            if (isNewUser) "Willkommen!" else "Profil bearbeiten",
            if (isNewUser) null else onDone,
            "Abbrechen",
            a0.h_2.d(
                683011376,
                FormContent(
                    scope,
                    avatarBytesState,
                    repo,
                    avatarRemovedState,
                    nameState,
                    handle,
                    bioState,
                    isNewUser,
                    onDone,
                    canSave,
                    savingState,
                    errorState
                ),
                composer
            ),
            false,
            a0.h_2.d(
                -1178862371,
                ProfileFormContent(
                    isValidUsername,
                    avatarBytesState,
                    avatarRemovedState,
                    user,
                    handle,
                    avatarBitmap,
                    nameState,
                    bioState,
                    uploadingState,
                    launcher,
                    hasAvatar,
                    savingState,
                    usernameState,
                    errorState
                ),
                composer
            ),
            composer,
            100666752,
            240
        )
    } else {
        composer.Q()
    }
    val recomposeScope = composer.s()
    if (recomposeScope != null) {
        recomposeScope.d = ShowProfileFormScope(repo, isNewUser, onDone, changed, 2)
    }
}

/**
 * A plain write with no check; any Z_2<Boolean> holder can be passed.
 */
fun setProfileFlag(state: Z_2<Boolean>, value: Boolean) {
    state.value = value
}

@Suppress("UNCHECKED_CAST")
fun showEmailLoginForm(repo: AccountRepository, composer: p_2, changed: Int) {
    composer.X(1357182745)
    // This uses the same dirty scheme as the onboarding screen, with repo as the only parameter:
    // composer.h(repo) true gives 4 and false gives 2, OR'd into changed.
    val dirty = changed or (if (composer.h(repo)) 4 else 2)
    if (composer.N(dirty and 1, (dirty and 3) != 2)) {
        val empty = S.j_2.a
        var scopeSlot = composer.K()
        if (scopeSlot === empty) {
            scopeSlot = S.b_2.j(composer)
            composer.f0(scopeSlot)
        }
        val scope = scopeSlot as a6.x_2
        var loadingSlot = composer.K()
        if (loadingSlot === empty) {
            loadingSlot = S.b_2.p(false)
            composer.f0(loadingSlot)
        }
        val loadingState = loadingSlot as Z_2<Boolean>
        // The email, code, notice and step holders come from StateInitializer indices 0, 2, 4 and
        // 5 through b0.j_2.b. The message starts as an empty string from S.b_2.p, and
        // focusRequester is a j0.m_2 created once.
        var emailInit = composer.K()
        if (emailInit === empty) {
            emailInit = StateInitializer(0)
            composer.f0(emailInit)
        }
        val emailState = b0.j_2.b(arrayOf<Any?>(), emailInit as () -> Any?, composer, 48) as Z_2<String>
        var codeInit = composer.K()
        if (codeInit === empty) {
            codeInit = StateInitializer(2)
            composer.f0(codeInit)
        }
        val codeState = b0.j_2.b(arrayOf<Any?>(), codeInit as () -> Any?, composer, 48) as Z_2<String>
        var noticeInit = composer.K()
        if (noticeInit === empty) {
            noticeInit = StateInitializer(4)
            composer.f0(noticeInit)
        }
        val noticeState = b0.j_2.b(arrayOf<Any?>(), noticeInit as () -> Any?, composer, 48) as Z_2<Any?>
        var stepInit = composer.K()
        if (stepInit === empty) {
            stepInit = StateInitializer(5)
            composer.f0(stepInit)
        }
        val stepState = b0.j_2.b(arrayOf<Any?>(), stepInit as () -> Any?, composer, 48) as Z_2<Any?>
        var messageSlot = composer.K()
        if (messageSlot === empty) {
            messageSlot = S.b_2.p("")
            composer.f0(messageSlot)
        }
        val messageState = messageSlot as Z_2<String>
        var focusSlot = composer.K()
        if (focusSlot === empty) {
            focusSlot = j0.m_2()
            composer.f0(focusSlot)
        }
        val focusRequester = focusSlot as j0.m_2
        // Validation uses the trimmed and lowercased email, while emailState keeps exactly what
        // was typed; the normalized email is also what goes to FormContent.
        val email = emailState.value.trim().lowercase(Locale.ROOT)
        val isValidEmail = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matcher(email).matches()
        // A code is 6 to 10 digits
        val isValidCode = codeState.value.length in 6..10 &&
                codeState.value.all { character ->
                    Character.isDigit(character)
                }
        AppComponents.lightSystemBars(true, composer, 6)
        AppComponents.screenSurface(
            null,
            a0.h_2.d(
                -690036859,
                FormContent(
                    stepState,
                    noticeState,
                    repo,
                    loadingState,
                    emailState,
                    scope,
                    email,
                    isValidEmail,
                    messageState,
                    focusRequester,
                    codeState,
                    isValidCode
                ),
                composer
            ),
            composer,
            48,
            1
        )
    } else {
        composer.Q()
    }
    val recomposeScope = composer.s()
    if (recomposeScope != null) {
        // As in the other screens, the restart object holds repo and the caller's original changed
        // mask rather than dirty.
        recomposeScope.d = ScreenContent(repo, changed, 7)
    }
}

/**
 * Same plain write as setProfileFlag.
 */
fun setLoginFlag(state: Z_2<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The first five color arguments get l0.r_2.f and the last two get the theme's indicator color.
 * Unlike plainTextFieldColors, the first three are l0.r_2.f here rather than textPrimary.
 */
fun invisibleTextFieldColors(composer: p_2): P1_2 {
    val transparent = l0.r_2.f
    val colors = AppTheme.colors
    return V1_2.c(
        transparent,
        transparent,
        transparent,
        transparent,
        transparent,
        (composer.j(colors) as MeetupColors).indicator,
        (composer.j(colors) as MeetupColors).indicator,
        composer
    )
}

/**
 * MeetupColors is read from the composer once per value. The first three arguments are
 * textPrimary, the next two l0.r_2.f and the last two indicator; only the first three differ from
 * invisibleTextFieldColors.
 */
fun plainTextFieldColors(composer: p_2): P1_2 {
    val colors = AppTheme.colors
    val focusedText = (composer.j(colors) as MeetupColors).textPrimary
    val unfocusedText = (composer.j(colors) as MeetupColors).textPrimary
    val disabledText = (composer.j(colors) as MeetupColors).textPrimary
    val transparent = l0.r_2.f
    return V1_2.c(
        focusedText,
        unfocusedText,
        disabledText,
        transparent,
        transparent,
        (composer.j(colors) as MeetupColors).indicator,
        (composer.j(colors) as MeetupColors).indicator,
        composer
    )
}
