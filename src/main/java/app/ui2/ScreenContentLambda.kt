/*
 * Bundles the composable content of several screen parts into one three-argument function object,
 * choosing the part by branch. The constructors store up to five captured values in fixed fields;
 * each branch casts those fields to the types it needs, so a constructor call must pass values
 * matching the branch it selects. Every branch takes the composer and flags from the second and
 * third arguments, runs its body only when composer.N agrees, and otherwise calls composer.Q.
 * Click handlers are read back with composer.K and rebuilt only when a composer check on their
 * inputs returns true or the stored value is the S.j_2.a sentinel.
 */
package app.ui2

import O.f2_2
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.actions.DismissingActionLambda
import app.actions.FormActionLambda
import app.actions.ScreenActionLambda
import app.meetup.ui.ColoredContentLambda
import app.meetup.ui.MeetupSingletons
import app.meetup.ui.MenuActionLambda
import app.meetup.ui.UserMenuActionLambda
import app.meetup2.AppViewModel
import app.meetup2.NotificationSettings
import app.report.ReportViewModel
import app.report.ui.ReportSingletons
import app.screens.NavigationLambda
import app.screens.Navigator
import app.screens.NotificationPermissionState
import app.screens.PermissionState
import app.screens.ReportTarget
import app.theme.AppColors
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.MeetupUpdate
import com.lansania.einglas.data.User

/** Composable content lambdas of several screens, selected by [branch]. */
class ScreenContentLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the case in invoke: 0 to 6 pick a specific case, and any other value runs the
     * notification and privacy settings case.
     */
    @JvmField val branch: Int
    @JvmField val firstArg: Any?
    @JvmField val secondArg: Any?
    @JvmField val thirdArg: Any?
    @JvmField val contextArg: Any?
    @JvmField val fourthArg: Any?

    constructor(branch: Int, contextArg: S.Z_2, firstArg: Any?, secondArg: Any?, thirdArg: Any?, fourthArg: Any?) {
        // This constructor takes the branch first and requires an S.Z_2 for contextArg.
        this.branch = branch
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.contextArg = contextArg
        this.fourthArg = fourthArg
    }

    constructor(reportViewModel: ReportViewModel, viewModel: AppViewModel, contextArg: S.Z_2, thirdArg: S.Z_2, fourthArg: S.Z_2) {
        // Always selects the report-submit case; the report model goes in firstArg and the three
        // S.Z_2 values fill the remaining fields.
        this.branch = 5
        this.firstArg = reportViewModel
        this.secondArg = viewModel
        this.contextArg = contextArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
    }

    constructor(firstArg: Any?, secondArg: Any?, thirdArg: Any?, fourthArg: Any?, contextArg: Any?, branch: Int) {
        // Same fields as the first constructor, but the branch comes last and contextArg may be
        // any value, as the settings case needs for its Context.
        this.branch = branch
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
        this.contextArg = contextArg
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (branch) {
            0 -> {
                // fourthArg is passed unchanged into each item's label lambda, and expanded is
                // captured by each click lambda.
                val items = firstArg as List<*>
                val onSelect = secondArg as Function1<*, *>
                val itemLabel = thirdArg as Function1<*, *>
                val expanded = contextArg as S.Z_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                // For every case, (flags and 0x11) equal to 16 makes the second argument false.
                // For example, flags 16 gives false, while flags 0 or 1 gives true.
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    // Emits one entry per list element in list order; an empty list emits none.
                    for (item in items) {
                        val text = a0.h_2.d(353241810, b0.c_2(itemLabel, item, fourthArg, 9), composer)
                        // The click lambda for an entry is rebuilt when the onSelect check or that
                        // entry's item check returns true, or when the stored value is the
                        // sentinel.
                        val invalid = composer.f(onSelect) or composer.h(item)
                        var onClick = composer.K()
                        if (invalid || onClick === S.j_2.a) {
                            onClick = S.k_2(onSelect, item, expanded, 10)
                            composer.f0(onClick)
                        }
                        O.s_2.b(text, onClick as () -> Unit, null, null, false, null, null, composer, 6, 508)
                    }
                } else {
                    composer.Q()
                }
            }
            1 -> {
                val meetup = firstArg as Meetup
                val navigator = secondArg as Navigator
                val onSecondItem = thirdArg as () -> Unit
                val expanded = contextArg as S.Z_2
                val colors = fourthArg as AppColors
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    // The extra entry exists only for an active meetup. Both branches call W with
                    // their own key, and q(false) at 307 closes whichever was opened.
                    val active = meetup.status.isActive()
                    val empty = S.j_2.a
                    if (active) {
                        composer.W(-849243767)
                        val extraText = MeetupSingletons.extraItemText
                        val invalid = composer.f(navigator) or composer.h(meetup)
                        var onClick = composer.K()
                        if (invalid || onClick === empty) {
                            onClick = MenuActionLambda(navigator, meetup, expanded, 1)
                            composer.f0(onClick)
                        }
                        O.s_2.b(extraText, onClick as () -> Unit, null, MeetupSingletons.extraItemIcon, false, null, null, composer, 3078, 500)
                    } else {
                        composer.W(-877810577)
                    }
                    composer.q(false)
                    // The second entry is always emitted. Its text and icon both come from
                    // ColoredContentLambda over the same colors, with indexes 0 and 1.
                    val text = a0.h_2.d(1796411491, ColoredContentLambda(colors, 0), composer)
                    val invalid = composer.f(onSecondItem)
                    var onClick = composer.K()
                    // Only onSecondItem is checked here, so this handler is rebuilt when that
                    // check returns true or the stored value is the sentinel.
                    if (invalid || onClick === empty) {
                        onClick = DismissingActionLambda(onSecondItem, expanded, 1)
                        composer.f0(onClick)
                    }
                    O.s_2.b(text, onClick as () -> Unit, null, a0.h_2.d(-616834304, ColoredContentLambda(colors, 1), composer), false, null, null,
                        composer, 3078, 500)
                } else {
                    composer.Q()
                }
            }
            2 -> {
                val navigator = firstArg as Navigator
                val user = secondArg as User
                val meetup = thirdArg as Meetup
                val colors = fourthArg as AppColors
                val expanded = contextArg as S.Z_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    val text = a0.h_2.d(438701368, ColoredContentLambda(colors, 2), composer)
                    // The handler is rebuilt when the check on navigator, user or meetup returns
                    // true. Its text and icon use ColoredContentLambda indexes 2 and 3.
                    val invalid = composer.f(navigator) or composer.h(user) or composer.h(meetup)
                    var onClick = composer.K()
                    if (invalid || onClick === S.j_2.a) {
                        val action = UserMenuActionLambda(navigator, user, meetup, expanded, 1)
                        composer.f0(action)
                        onClick = action
                    }
                    O.s_2.b(text, onClick as () -> Unit, null, a0.h_2.d(-552641093, ColoredContentLambda(colors, 3), composer), false, null, null,
                        composer, 3078, 500)
                } else {
                    composer.Q()
                }
            }
            3 -> {
                val sendingState = firstArg as SendingState
                val inputFocus = secondArg as j0.i_2
                val viewModel = thirdArg as AppViewModel
                val meetup = fourthArg as Meetup
                val openState = contextArg as S.Z_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    // Emits one pill per entry of MeetupUpdate.presets, in that order. Each pill's
                    // handler captures the preset together with the send state, focus, view model,
                    // meetup and openState.
                    for (preset in MeetupUpdate.presets) {
                        val invalid = composer.f(sendingState) or composer.h(inputFocus) or composer.h(viewModel) or composer.h(meetup) or composer.f(preset)
                        var onClick = composer.K()
                        if (invalid || onClick === S.j_2.a) {
                            val action = b0.a_2(preset, sendingState, inputFocus, viewModel, meetup, openState, 4)
                            composer.f0(action)
                            onClick = action
                        }
                        // The fifth argument is false while sendingState.isSending() is true, so
                        // every pill gets false during a send.
                        pillButton(preset, onClick as () -> Unit, null, false, !sendingState.isSending(), composer, 0, 44)
                    }
                } else {
                    composer.Q()
                }
            }
            4 -> {
                val viewModel = firstArg as AppViewModel
                val meetup = secondArg as Meetup
                val navigator = thirdArg as Navigator
                val saving = contextArg as S.Z_2
                val otherState = fourthArg as S.Z_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    // The handler captures saving and otherState, but only viewModel, meetup and
                    // navigator are checked before reuse.
                    val invalid = composer.h(viewModel) or composer.h(meetup) or composer.f(navigator)
                    var onClick = composer.K()
                    if (invalid || onClick === S.j_2.a) {
                        onClick = ScreenActionLambda(viewModel, saving, otherState, meetup, navigator, 6)
                        composer.f0(onClick)
                    }
                    // saving.value is passed as the fifth argument, so the button's state follows
                    // that value on every pass.
                    primaryButton(onClick as () -> Unit, null, true, null, saving.value as Boolean, MeetupSingletons.saveButtonContent, composer, 196992, 10)
                } else {
                    composer.Q()
                }
            }
            5 -> {
                val reportViewModel = firstArg as ReportViewModel
                val viewModel = secondArg as AppViewModel
                val submitting = contextArg as S.Z_2
                val detailsValid: S.S0_2 = thirdArg as S.Z_2
                val confirmationGiven: S.S0_2 = fourthArg as S.Z_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    // Only the two view models are checked; submitting is read from the captured
                    // state holder when the handler runs.
                    val invalid = composer.h(reportViewModel) or composer.h(viewModel)
                    var onClick = composer.K()
                    if (invalid || onClick === S.j_2.a) {
                        onClick = FormActionLambda(3, submitting, reportViewModel, viewModel)
                        composer.f0(onClick)
                    }
                    // Enabled only when both checks hold and no submission is running.
                    primaryButton(onClick as () -> Unit, null,
                        (detailsValid.value as Boolean) && (confirmationGiven.value as Boolean) && !(submitting.value as Boolean),
                        null, false, ReportSingletons.submitButtonContent, composer, 196608, 26)
                } else {
                    composer.Q()
                }
            }
            6 -> {
                val reportViewModel = firstArg as ReportViewModel
                val viewModel = secondArg as AppViewModel
                val target = thirdArg as ReportTarget
                val navigator = fourthArg as Navigator
                val reportToo = contextArg as S.Z_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    // The checkbox is ticked when reportToo holds false. For example, reportToo
                    // false gives checked true.
                    val checked = !(reportToo.value as Boolean)
                    val invalid = composer.h(reportViewModel) or composer.h(viewModel) or composer.h(target) or composer.f(navigator)
                    var onClick = composer.K()
                    if (invalid || onClick === S.j_2.a) {
                        onClick = ScreenActionLambda(reportViewModel, reportToo, viewModel, target, navigator)
                        composer.f0(onClick)
                    }
                    // The same handler object serves as the checkbox click; it is rebuilt when any
                    // of the four checks returns true.
                    checkboxRow("Nur blockieren, nicht melden", null, checked, onClick as () -> Unit, composer, 6, 6)
                } else {
                    composer.Q()
                }
            }
            else -> {
                val permission = firstArg as NotificationPermissionState
                val viewModel = secondArg as AppViewModel
                val navigator = thirdArg as Navigator
                val colors = fourthArg as AppColors
                val context = contextArg as Context
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    val notificationsIcon = s2.x4_2.a()
                    val summary: String
                    // The summary counts enabled kinds only when the permission status is GRANTED;
                    // any other status gives "Aus".
                    if (permission.status() == PermissionState.GRANTED) {
                        val settings = viewModel.notificationSettings.value as NotificationSettings
                        val toggles = s2.p5_2.h(
                            settings.meetupStarts,
                            settings.meetupUpdates,
                            settings.newMembers,
                            settings.chatMessages,
                            settings.invites,
                            settings.reminders
                        )
                        // Number of enabled notification kinds.
                        val enabledCount: Int
                        if (toggles.isEmpty()) {
                            enabledCount = 0
                        } else {
                            var count = 0
                            // count rises only for toggles that are true, and a wrap past
                            // Int.MAX_VALUE would throw ArithmeticException. For example, only
                            // meetupStarts and invites true gives "2 an".
                            for (toggle in toggles) {
                                if (toggle as Boolean && ++count < 0) {
                                    throw ArithmeticException("Count overflow has happened.")
                                }
                            }
                            enabledCount = count
                        }
                        summary = "$enabledCount an"
                    } else {
                        summary = "Aus"
                    }
                    val invalidNotifications = composer.f(navigator)
                    var onNotificationsClick = composer.K()
                    val empty = S.j_2.a
                    if (invalidNotifications || onNotificationsClick === empty) {
                        // The notifications row uses navigation code 25 and the privacy row at 531
                        // uses 26; both handlers are rebuilt only when the navigator check returns
                        // true or the stored value is the sentinel.
                        onNotificationsClick = NavigationLambda(navigator, 25)
                        composer.f0(onNotificationsClick)
                    }
                    navigationRow("Mitteilungen", notificationsIcon, summary, onNotificationsClick as () -> Unit, composer, 6, 0)
                    // The explanation row appears for every status other than GRANTED. Its W key
                    // is closed by q(true) for the row and then by q(false) at 525, while the
                    // granted branch only needs that q(false).
                    if (permission.status() != PermissionState.GRANTED) {
                        composer.W(105015723)
                        // Row with an explanation and an allow button while notifications are not granted.
                        val rowModifier = androidx.compose.foundation.layout.c_2.c(e0.o_2.a, 1.0f)
                        val spacing = 12f
                        // Padding values are 16, 0, 12 and 10, and the same 12 also spaces the
                        // text from the button.
                        val paddedModifier = androidx.compose.foundation.layout.b_2.l(rowModifier, 16f, 0.0f, spacing, 10f, 2)
                        val centerVertically = e0.c_2.q
                        val rowPolicy = u.d0_2.a(u.i_2.g(spacing), centerVertically, composer, 54)
                        val keyHash = composer.R.hashCode()
                        val localMap = composer.l()
                        val materialized = e0.a_2.c(composer, paddedModifier)
                        val nodeFactory = D0.j_2.b
                        composer.Y()
                        if (composer.Q) {
                            composer.k(nodeFactory)
                        } else {
                            composer.i0()
                        }
                        S.b_2.t(D0.j_2.f, composer, rowPolicy)
                        S.b_2.t(D0.j_2.e, composer, localMap)
                        val setKeyHash = D0.j_2.g
                        if (composer.Q || composer.K() != keyHash) {
                            Z4.a_2.v(keyHash, composer, keyHash, setKeyHash)
                        }
                        S.b_2.t(D0.j_2.d, composer, materialized)
                        // DENIED gets the text pointing to the Android settings. Any other
                        // non-granted status gets the invitation text.
                        val message = if (permission.status() == PermissionState.DENIED)
                            "Mitteilungen sind in den Android-Einstellungen ausgeschaltet."
                        else
                            "Erlaube Mitteilungen, damit du erf\u00e4hrst, wenn in deinen Kreisen ein Treffen startet."
                        val textColor = colors.secondaryText
                        val fontSize = s2.r3.c(13)
                        val lineHeight = s2.r3.c(17)
                        if (!(1.0f > 0.0)) {
                            v.a_2.a("invalid weight; must be greater than zero")
                        }
                        // The message takes weight 1.0, so it shares the row's width with the
                        // Erlauben button that follows it.
                        f2_2.b(message, LayoutWeightElement(1.0f, true), textColor, fontSize, null, null, 0L, null, null, lineHeight, 0,
                            false, 0, 0, null, composer, 3072, 6, 130032)
                        // The allow handler captures permission and context and is rebuilt when
                        // either check returns true.
                        val invalidAllow = composer.h(permission) or composer.h(context)
                        var onAllow = composer.K()
                        if (invalidAllow || onAllow === empty) {
                            onAllow = E.d_2(25, permission, context)
                            composer.f0(onAllow)
                        }
                        pillButton("Erlauben", onAllow as () -> Unit, null, true, false, composer, 3078, 116)
                        composer.q(true)
                    } else {
                        composer.W(98083224)
                    }
                    composer.q(false)
                    // The divider and privacy row are emitted whatever the permission status,
                    // after the optional explanation row.
                    formDivider(0, composer)
                    val privacyIcon = s2.c4_2.b()
                    val invalidPrivacy = composer.f(navigator)
                    var onPrivacyClick = composer.K()
                    if (invalidPrivacy || onPrivacyClick === empty) {
                        onPrivacyClick = NavigationLambda(navigator, 26)
                        composer.f0(onPrivacyClick)
                    }
                    navigationRow("Privatsph\u00e4re", privacyIcon, null, onPrivacyClick as () -> Unit, composer, 6, 4)
                } else {
                    composer.Q()
                }
            }
        }
        return Unit
    }
}
