/*
 * Renders six different screen parts from one three-argument function object. Each secondary
 * constructor fixes a kind number and packs its four inputs into the generic state, source,
 * subject and extra fields, in an order that differs per constructor. invoke casts its arguments
 * and dispatches on kind to a private method, which casts those fields back to their real types.
 * Kinds 0 to 5 are the series details, an occurrence menu item, the participant list, the
 * title/location/place form, the notification settings and the app info screen. Every method first
 * passes changed to composer.N and otherwise only calls composer.Q. Lambdas and states come from
 * composer.K() and are replaced, then handed to composer.f0, only when that value equals S.j_2.a
 * or an input check reports a change.
 */
package app.invite

import android.content.Context

import androidx.compose.foundation.layout.LayoutWeightElement

import app.actions.RepositoryAction
import app.editing.StateSetter
import app.labels.LabelContent
import app.meetup.ui.FormActions
import app.meetup.ui.FormLabels
import app.meetup.ui.MeetupScreens
import app.meetup.ui.SelectedPlace
import app.meetup2.AccountRepository
import app.meetup2.AttendanceStatus
import app.meetup2.NotificationPreferences
import app.meetup2.Occurrence
import app.navigation.Navigator
import app.screens.NotificationPermissionState
import app.permissions.PermissionContent
import app.series.SeriesContent
import app.settings.ContextSectionContent
import app.settings.NotificationSectionContent
import app.settings.SettingsSingletons
import app.shared.MeetupContentLambda
import app.shared.MeetupStyles
import app.theme.AppTheme
import app.theme.MeetupColors
import app.ui.CommonComponents
import app.ui.Dimens
import app.ui.ParticipantMenuContent
import app.ui.StateActions

import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.RecurringMeetup

import O.a2_2
import O.f2_2
import O.k1_2

import app.support2.a3_2
import app.support2.a4_2
import app.support2.r3
import app.support2.u4_2
import app.support2.v4_2

/**
 * Screen content lambdas; [kind] selects which screen part is rendered.
 */
class MeetupScreenContent private constructor(
    val kind: Int,
    val state: Any?,
    val source: Any?,
    val subject: Any?,
    val extra: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Kind 3 (form section): state holds titleState, source holds pickerState, subject holds
     * placeState and extra holds locationState. showMeetupSection casts the fields back in exactly
     * this order, so the two must change together.
     */
    constructor(
        titleState: S.Z_2<String>,
        locationState: S.Z_2<String>,
        placeState: S.Z_2<SelectedPlace?>,
        pickerState: S.Z_2<Boolean>,
    ) : this(3, titleState, pickerState, placeState, locationState)

    /**
     * Kind 1 (occurrence item): state is expandedState, source the repository, subject the series
     * and extra the occurrence.
     */
    constructor(
        expandedState: S.Z_2<Boolean>,
        repository: AccountRepository,
        series: RecurringMeetup,
        occurrence: Occurrence,
    ) : this(1, expandedState, repository, series, occurrence)

    /**
     * Kind 2 (participants): the colors go into state and the meetup into subject, so argument
     * order and field order differ here; showMeetupParticipants relies on that mapping.
     */
    constructor(
        meetup: Meetup,
        colors: MeetupColors,
        repository: AccountRepository,
        navigator: Navigator,
    ) : this(2, colors, repository, meetup, navigator)

    /**
     * Kind 0 (series details): state is placeDialogState, source the repository, subject the
     * nullable series and extra deleteDialogState. A null series is allowed and selects the
     * empty-state branch.
     */
    constructor(
        series: RecurringMeetup?,
        repository: AccountRepository,
        placeDialogState: S.Z_2<Boolean>,
        deleteDialogState: S.Z_2<Boolean>,
    ) : this(0, placeDialogState, repository, series, deleteDialogState)

    /**
     * Kind 5 (welcome screen): state is copiedState, source the repository, subject the Context
     * and extra the navigator.
     */
    constructor(
        repository: AccountRepository,
        context: Context,
        copiedState: S.Z_2<Boolean>,
        navigator: Navigator,
    ) : this(5, copiedState, repository, context, navigator)

    /**
     * Kind 4 (notification settings): the Context goes into state and the permission state into
     * subject, while the preferences sit in extra.
     */
    constructor(
        permissionState: NotificationPermissionState,
        context: Context,
        preferences: NotificationPreferences,
        repository: AccountRepository,
    ) : this(4, context, repository, permissionState, preferences)

    /**
     * p1, p2 and p3 are cast unchecked; an argument of another type, or a null changed, fails with
     * a cast exception before any drawing.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as u.t_2
        val composer = p2 as S.p_2
        val changed = p3 as Int
        // The else branch covers kind 5 and any other value, so an unexpected kind draws the
        // welcome screen rather than failing.
        when (kind) {
            0 -> showRecurringMeetupDetails(scope, composer, changed)
            1 -> showOccurrenceDropdown(scope, composer, changed)
            2 -> showMeetupParticipants(scope, composer, changed)
            3 -> showMeetupSection(scope, composer, changed)
            4 -> showNotificationSettings(scope, composer, changed)
            else -> showWelcomeScreen(scope, composer, changed)
        }
        // The result is always Unit, whatever the kind, because the function type requires an Any?
        // return.
        return Unit
    }

    /**
     * The unchecked cast is needed because the generic S.Z_2 type argument cannot be checked at
     * run time.
     */
    @Suppress("UNCHECKED_CAST")
    private fun showRecurringMeetupDetails(
        scope: u.t_2,
        composer: S.p_2,
        changed: Int,
    ) {
        // The series may be null, for example when it was deleted or not yet loaded, and that
        // selects the empty state below.
        val series = subject as RecurringMeetup?
        val repository = source as AccountRepository
        val placeDialogState = state as S.Z_2<Boolean>
        val deleteDialogState = extra as S.Z_2<Boolean>
        // changed is masked twice: with changed = 16, (16 and 0x11) is 16, so the second argument
        // is false; with 17 it is 17, so it is true. When N returns false, only composer.Q runs
        // and nothing is drawn.
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            if (series == null) {
                // Each branch in this method calls W with its own key, and a q(false) follows on
                // every path, including the branches that draw nothing; a new branch should keep
                // that pattern.
                composer.W(-13834646)
                // Filled.EventBusy, built on first use and cached
                var icon = a4_2.a
                if (icon == null) {
                    val builder = r0.e_2("Filled.EventBusy", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    r0.G_2.a
                    val fill = l0.L(l0.r_2.b)
                    val path = Z4.T_2(2)
                    path.h(9.31f, 17.0f)
                    path.g(2.44f, -2.44f)
                    path.f(14.19f, 17.0f)
                    path.g(1.06f, -1.06f)
                    path.g(-2.44f, -2.44f)
                    path.g(2.44f, -2.44f)
                    path.f(14.19f, 10.0f)
                    path.g(-2.44f, 2.44f)
                    path.f(9.31f, 10.0f)
                    path.g(-1.06f, 1.06f)
                    path.g(2.44f, 2.44f)
                    path.g(-2.44f, 2.44f)
                    path.f(9.31f, 17.0f)
                    path.a()
                    path.h(19.0f, 3.0f)
                    path.e(-1.0f)
                    path.f(18.0f, 1.0f)
                    path.e(-2.0f)
                    path.l(2.0f)
                    path.f(8.0f, 3.0f)
                    path.f(8.0f, 1.0f)
                    path.f(6.0f, 1.0f)
                    path.l(2.0f)
                    path.f(5.0f, 3.0f)
                    path.c(-1.11f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    path.f(3.0f, 19.0f)
                    path.c(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                    path.e(14.0f)
                    path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.f(21.0f, 5.0f)
                    path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.a()
                    path.h(19.0f, 19.0f)
                    path.f(5.0f, 19.0f)
                    path.f(5.0f, 8.0f)
                    path.e(14.0f)
                    path.l(11.0f)
                    path.a()
                    r0.e_2.a(builder, path.a, fill)
                    icon = builder.b()
                    a4_2.a = icon
                }
                // A missing series shows only the "Serie nicht gefunden" empty state with the
                // cached icon, and none of the sections below.
                CommonComponents.emptyState(6, 28, null, composer, null, "Serie nicht gefunden", null, icon)
                composer.q(false)
            } else {
                // placeOptions is read once and used twice below: once for whether the place
                // section appears, and once for which subtitle it gets.
                val placeOptions = series.placeOptions
                composer.W(-26125154)
                composer.q(false)
                // The creator and the circle's owner may edit the series
                val canEdit: Boolean
                // Example: the creator is u1, the current user is u2, and the circle with
                // series.circleId is owned by u2, so canEdit is true. If no circle matches,
                // circle?.ownerId is null and canEdit is true only if the current id also equals
                // null. The creator skips the circle lookup.
                if (series.creatorId != repository.currentUser().id) {
                    val circle = repository.circles().firstOrNull { it.id == series.circleId }
                    canEdit = circle?.ownerId == repository.currentUser().id
                } else {
                    canEdit = true
                }
                // The series header section is always drawn, with no title and no subtitle, and
                // SeriesContent kind 9 supplies its body.
                CommonComponents.section(null, null,
                    a0.h_2.d(20245984, SeriesContent(9, series, repository), composer), composer, 384, 3)
                // The place section is hidden only when there are no options and the user cannot
                // edit. With options, the voting text shows for everyone; without options, editors
                // see the hint to propose two or three places.
                if (placeOptions.isEmpty() && !canEdit) {
                    composer.W(-26125154)
                } else {
                    composer.W(-13100907)
                    CommonComponents.section("Ort",
                        if (!placeOptions.isEmpty())
                            "Zu jedem Termin stimmen alle, die zusagen, neu \u00fcber den Ort ab. Zur Startzeit gilt der Ort mit den meisten Stimmen."
                        else
                            "Statt eines festen Orts kannst du 2\u20133 Orte vorschlagen, \u00fcber die bei jedem Termin abgestimmt wird.",
                        a0.h_2.d(-1700324274, FormSectionLambda(0, series, placeDialogState, canEdit), composer),
                        composer, 390, 0)
                }
                // This q(false) closes whichever of the two W calls above ran.
                composer.q(false)
                // The next-dates section is always shown. Its hint depends on canEdit, and canEdit
                // is also passed to FormSectionLambda kind 1 together with the repository.
                CommonComponents.section("N\u00e4chste Termine",
                    if (canEdit) "Tippe auf einen Termin, um ihn ausfallen zu lassen oder wieder aufzunehmen."
                    else "Jeder Termin erscheint 5 Stunden vorher als Treffen im Feed.",
                    a0.h_2.d(-2078374007, FormSectionLambda(1, series, repository, canEdit), composer),
                    composer, 390, 0)
                // Only editors get the delete section; its subtitle notes that meetups already
                // created are kept when the series is deleted.
                if (canEdit) {
                    composer.W(-9980447)
                    CommonComponents.section(null, "Bereits erzeugte Treffen bleiben beim L\u00f6schen erhalten.",
                        a0.h_2.d(-2045240019, MeetupContentLambda(series, repository, deleteDialogState, 2), composer),
                        composer, 432, 1)
                } else {
                    composer.W(-26125154)
                }
                composer.q(false)
            }
        } else {
            composer.Q()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun showOccurrenceDropdown(
        scope: u.t_2,
        composer: S.p_2,
        changed: Int,
    ) {
        val expandedState = state as S.Z_2<Boolean>
        val repository = source as AccountRepository
        val series = subject as RecurringMeetup
        val occurrence = extra as Occurrence
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            // The item text comes from LabelContent kind 17 for this occurrence.
            val text = a0.h_2.d(-1605384146, LabelContent(17, occurrence), composer)
            // Kotlin's infix or does not short-circuit, so all four checks on expandedState,
            // repository, series and occurrence always run, even when an earlier one is already
            // true.
            val invalid = composer.f(expandedState) or composer.h(repository) or composer.h(series) or
                composer.h(occurrence)
            var onClick = composer.K()
            // The click action is rebuilt when any input changed or no earlier value exists, so it
            // never keeps an old occurrence or series.
            if (invalid || onClick == S.j_2.a) {
                onClick = RepositoryAction(repository, expandedState, series, occurrence, 6)
                composer.f0(onClick)
            }
            // The text lambda and the click action are passed to O.s_2.b; the other arguments stay
            // at their defaults.
            O.s_2.b(text, onClick as () -> Unit, null, null, false, null, null, composer, 6, 508)
        } else {
            composer.Q()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun showMeetupParticipants(
        scope: u.t_2,
        composer: S.p_2,
        changed: Int,
    ) {
        val meetup = subject as Meetup
        val participants = meetup.participants
        val colors = state as MeetupColors
        val repository = source as AccountRepository
        val navigator = extra as Navigator
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            // An empty list adds the "Noch niemand dabei." line in its own W branch, and the loop
            // below then draws no rows.
            val empty = participants.isEmpty()
            val base = e0.o_2.a
            if (empty) {
                composer.W(782612868)
                val color = colors.mutedText
                val fontSize = r3.c(14)
                f2_2.b("Noch niemand dabei.",
                    androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.c(base,
                        1.0f), Dimens.horizontalPadding), color, fontSize, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 3126, 0, 131056)
            } else {
                composer.W(747249091)
            }
            composer.q(false)
            // Each participant becomes a row in a box, followed by its own dropdown. The loop
            // index is used only to decide where dividers go.
            participants.forEachIndexed { index, participant ->
                val user = repository.userById(participant.userId)
                val userId = user.id
                var name = user.name
                val isSelf = userId == repository.currentUser().id
                // Each row keeps its own menu-open state, created once with false and stored so
                // that later passes reuse it instead of resetting it.
                var menuState = composer.K()
                if (menuState == S.j_2.a) {
                    menuState = S.b_2.p(false)
                    composer.f0(menuState)
                }
                val menuExpanded = menuState as S.Z_2<Boolean>
                // Dividers go before every row except the first, so three participants give two
                // dividers.
                if (index > 0) {
                    composer.W(781792358)
                    k1_2.c(androidx.compose.foundation.layout.b_2.l(base, Dimens.horizontalPadding, 0.0f, 0.0f, 0.0f, 14),
                        0.0f, colors.divider, composer, 6, 2)
                } else {
                    composer.W(-1570038577)
                }
                composer.q(false)
                // Box holding the participant row and its menu
                val boxPolicy = u.m_2.d(e0.c_2.g, false)
                val boxHash = java.lang.Long.hashCode(composer.R)
                val boxLocals = composer.l()
                val boxModifier = e0.a_2.c(composer, base)
                val factory = D0.j_2.b
                composer.Y()
                if (composer.Q) {
                    composer.k(factory)
                } else {
                    composer.i0()
                }
                val setMeasurePolicy = D0.j_2.f
                S.b_2.t(setMeasurePolicy, composer, boxPolicy)
                val setLocals = D0.j_2.e
                S.b_2.t(setLocals, composer, boxLocals)
                val setHash = D0.j_2.g
                // The hash is applied only when composer.Q is true or the value read back differs
                // from boxHash, which avoids repeating the step on unchanged passes.
                if (composer.Q || composer.K() != boxHash) {
                    Z4.a_2.v(boxHash, composer, boxHash, setHash)
                }
                val setModifier = D0.j_2.d
                S.b_2.t(setModifier, composer, boxModifier)
                val rowBase = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.c(base,
                    1.0f), Dimens.rowMinHeight, Float.NaN)
                val clickModifier: e0.r_2
                // Your own row gets no click handling. Other rows get a click modifier labelled
                // "Optionen für <name>" whose action, StateActions kind 26, works on this row's
                // menu state.
                if (isSelf) {
                    composer.W(866963221)
                    composer.q(false)
                    clickModifier = base
                } else {
                    composer.W(866964038)
                    val label = "Optionen f\u00fcr $name"
                    val role = L0.g_2(0)
                    var onClick = composer.K()
                    // The click action is created only when no earlier value exists, with no input
                    // check, so it keeps the menuExpanded state captured the first time.
                    if (onClick == S.j_2.a) {
                        onClick = StateActions(menuExpanded, 26)
                        composer.f0(onClick)
                    }
                    clickModifier = androidx.compose.foundation.a_2.d(base, false, label, role, onClick as () -> Unit, 9)
                    composer.q(false)
                }
                val rowModifier = rowBase.d(clickModifier)
                val horizontal = Dimens.horizontalPadding
                val endPadding: Float
                // Other users' rows use 8f end padding instead of the full horizontal padding,
                // because their trailing menu icon takes up that space.
                if (isSelf) {
                    endPadding = horizontal
                } else {
                    endPadding = 8f
                }
                val vertical = 10f
                val paddedRow = androidx.compose.foundation.layout.b_2.k(rowModifier, horizontal, vertical, endPadding,
                    vertical)
                val centerVertically = e0.c_2.q
                // Row children are centred vertically, with u.i_2.g(12f) as the arrangement
                // between avatar, text column, badge and icon.
                val rowPolicy = u.d0_2.a(u.i_2.g(12f), centerVertically, composer, 54)
                val rowHash = java.lang.Long.hashCode(composer.R)
                val rowLocals = composer.l()
                val rowMaterialized = e0.a_2.c(composer, paddedRow)
                composer.Y()
                if (composer.Q) {
                    composer.k(factory)
                } else {
                    composer.i0()
                }
                S.b_2.t(setMeasurePolicy, composer, rowPolicy)
                S.b_2.t(setLocals, composer, rowLocals)
                if (composer.Q || composer.K() != rowHash) {
                    Z4.a_2.v(rowHash, composer, rowHash, setHash)
                }
                S.b_2.t(setModifier, composer, rowMaterialized)
                // The avatar is the row's first child, drawn at Dimens.avatarSize.
                CommonComponents.avatar(user, Dimens.avatarSize, null, composer, 48, 4)
                // The weight is the constant 1.0f, so this check always passes and the error call
                // never runs.
                if (!(1.0f > 0.0)) {
                    v.a_2.a("invalid weight; must be greater than zero")
                }
                // The Compose weight element with fill set to true makes the text column take the
                // row width left over after the avatar and the trailing items.
                val weight = LayoutWeightElement(1.0f, true)
                val columnPolicy = u.q_2.a(u.i_2.g(2f), e0.c_2.s, composer, 6)
                val columnHash = java.lang.Long.hashCode(composer.R)
                val columnLocals = composer.l()
                val columnMaterialized = e0.a_2.c(composer, weight)
                composer.Y()
                if (composer.Q) {
                    composer.k(factory)
                } else {
                    composer.i0()
                }
                S.b_2.t(setMeasurePolicy, composer, columnPolicy)
                S.b_2.t(setLocals, composer, columnLocals)
                if (composer.Q || composer.K() != columnHash) {
                    Z4.a_2.v(columnHash, composer, columnHash, setHash)
                }
                S.b_2.t(setModifier, composer, columnMaterialized)
                // The " (Du)" suffix is added after the click label was built; since only your own
                // row gets the suffix and that row has no label, labels always carry the plain
                // name.
                if (isSelf) {
                    name = "$name (Du)"
                }
                CommonComponents.nameText(name, user.subtitle, null, 0, null, colors.text, composer, 0, 28)
                // The arrival line is shown for every status other than ATTENDING. A null arrival
                // time becomes an empty string, giving "kommt um  Uhr" with two spaces.
                if (participant.status != AttendanceStatus.ATTENDING) {
                    composer.W(539969646)
                    var time = participant.arrivalTime()
                    if (time == null) {
                        time = ""
                    }
                    val arrival = "kommt um $time Uhr"
                    val fontSize = r3.c(14)
                    f2_2.b(arrival, null, colors.mutedText, fontSize, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 3072, 0, 131058)
                } else {
                    composer.W(503089039)
                }
                composer.q(false)
                composer.q(true)
                // Hosts get a "Gastgeber" badge in accent colour on a background of the accent at
                // 0.12 alpha.
                if (meetup.isHost(participant.userId)) {
                    composer.W(1667130747)
                    val accent = colors.accent
                    val fontFamily = AppTheme.fontFamily
                    val fontWeight = S0.A_2.m
                    val fontSize = r3.c(13)
                    f2_2.b("Gastgeber",
                        androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.a_2.b(u4_2.a(base,
                            y.e_2.a), l0.r_2.b(0.12f, colors.accent), l0.m_2.a), 8f, 3f), accent, fontSize,
                        fontWeight, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1772550, 0, 130960)
                } else {
                    composer.W(1629994297)
                }
                composer.q(false)
                // The horizontal-dots icon appears only on other users' rows; your own row shows
                // nothing in its place.
                if (!isSelf) {
                    composer.W(1667536134)
                    // Filled.MoreHoriz, built on first use and cached
                    var icon = v4_2.a
                    if (icon == null) {
                        val builder = r0.e_2("Filled.MoreHoriz", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        r0.G_2.a
                        val fill = l0.L(l0.r_2.b)
                        val path = B1.a_2.d(6.0f, 10.0f)
                        path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.j(0.9f, 2.0f, 2.0f, 2.0f)
                        path.j(2.0f, -0.9f, 2.0f, -2.0f)
                        path.j(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        path.h(18.0f, 10.0f)
                        path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.j(0.9f, 2.0f, 2.0f, 2.0f)
                        path.j(2.0f, -0.9f, 2.0f, -2.0f)
                        path.j(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        path.h(12.0f, 10.0f)
                        path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.j(0.9f, 2.0f, 2.0f, 2.0f)
                        path.j(2.0f, -0.9f, 2.0f, -2.0f)
                        path.j(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        r0.e_2.a(builder, path.a, fill)
                        icon = builder.b()
                        v4_2.a = icon
                    }
                    val tint = colors.mutedText
                    O.j0_2.b(icon, null, androidx.compose.foundation.layout.c_2.g(base, 24f), tint, composer, 432, 0)
                } else {
                    composer.W(1629994297)
                }
                composer.q(false)
                composer.q(true)
                // A dropdown is attached to every row, including your own, and opens according to
                // that row's menuExpanded. Its dismiss action, StateActions kind 27, is created
                // once and reused.
                val expanded = menuExpanded.value
                var onDismiss = composer.K()
                if (onDismiss == S.j_2.a) {
                    onDismiss = StateActions(menuExpanded, 27)
                    composer.f0(onDismiss)
                }
                // The menu body is ParticipantMenuContent kind 2, which receives the navigator,
                // user, meetup, colors and this row's menu state.
                O.s_2.a(expanded, onDismiss as () -> Unit, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                    a0.h_2.d(389969256, ParticipantMenuContent(navigator, user, meetup, colors, menuExpanded, 2),
                        composer), composer, 48)
                composer.q(true)
            }
        } else {
            composer.Q()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun showMeetupSection(
        scope: u.t_2,
        composer: S.p_2,
        changed: Int,
    ) {
        val titleState = state as S.Z_2<String>
        val locationState = extra as S.Z_2<String>
        val placeState = subject as S.Z_2<SelectedPlace?>
        val pickerState = source as S.Z_2<Boolean>
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            // The title field reads titleState on every pass, and its change handler, StateSetter
            // kind 25, writes to that same state.
            val title = titleState.value
            val titleColors = MeetupStyles.textFieldColors(composer)
            val base = e0.o_2.a
            val titleModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
            var onTitleChange = composer.K()
            // The handlers in this method are built only when no earlier value exists, with no
            // input check, so they keep the state objects they first captured.
            if (onTitleChange == S.j_2.a) {
                onTitleChange = StateSetter(titleState, 25)
                composer.f0(onTitleChange)
            }
            a2_2.a(title, onTitleChange as (String) -> Unit, titleModifier, false, null, FormLabels.titleLabel, null,
                null, null, null, true, 0, 0, null, titleColors, composer, 12583344, 12582912, 4063096)
            CommonComponents.spacer(0, composer)
            val location = locationState.value
            val locationColors = MeetupStyles.textFieldColors(composer)
            val locationModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
            var onLocationChange = composer.K()
            if (onLocationChange == S.j_2.a) {
                // The location handler receives both the location and the place state, so a text
                // edit can also affect the selected place.
                onLocationChange = InputChangeHandler(locationState, placeState, 3)
                composer.f0(onLocationChange)
            }
            a2_2.a(location, onLocationChange as (String) -> Unit, locationModifier, false, null,
                FormLabels.locationLabel, null, null, null, null, true, 0, 0, null, locationColors, composer, 12583344,
                12582912, 4063096)
            CommonComponents.spacer(0, composer)
            // The selected place (null when none is chosen) goes to the place selector with two
            // FormActions: kind 0 for pickerState and kind 1 for placeState.
            val place = placeState.value
            var onOpenPicker = composer.K()
            if (onOpenPicker == S.j_2.a) {
                onOpenPicker = FormActions(pickerState, 0)
                composer.f0(onOpenPicker)
            }
            val openPicker = onOpenPicker as () -> Unit
            var onClearPlace = composer.K()
            if (onClearPlace == S.j_2.a) {
                onClearPlace = FormActions(placeState, 1)
                composer.f0(onClearPlace)
            }
            MeetupScreens.placeSelector(place, openPicker, onClearPlace as () -> Unit, composer, 432)
        } else {
            composer.Q()
        }
    }

    private fun showNotificationSettings(
        scope: u.t_2,
        composer: S.p_2,
        changed: Int,
    ) {
        val permissionState = subject as NotificationPermissionState
        val context = state as Context
        val preferences = extra as NotificationPreferences
        val repository = source as AccountRepository
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            // Ordinal 0 adds nothing. Ordinal 1 shows the hint that notifications are turned off
            // in the Android settings, and ordinal 2 shows PermissionContent kind 12. Any other
            // ordinal throws after closing its branch.
            val ordinal = permissionState.status().ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        composer.W(112553880)
                        composer.q(false)
                        throw E2.o_2(0)
                    }
                    composer.W(112569145)
                    CommonComponents.section(null, null,
                        a0.h_2.d(-736395665, PermissionContent(12, permissionState), composer), composer, 384, 3)
                    composer.q(false)
                } else {
                    composer.W(112555394)
                    CommonComponents.section(null, "Mitteilungen sind in den Android-Einstellungen ausgeschaltet.",
                        a0.h_2.d(345785848, ContextSectionContent(context, 2), composer), composer, 432, 1)
                    composer.q(false)
                }
            } else {
                composer.W(112572408)
                composer.q(false)
            }
            // The meetup and suggestion sections are always drawn after the permission part, using
            // NotificationSectionContent kinds 1 and 2 with the same repository and preferences.
            CommonComponents.section("Treffen", null,
                a0.h_2.d(563669616, NotificationSectionContent(1, repository, preferences), composer), composer, 390, 2)
            CommonComponents.section("Vorschl\u00e4ge",
                "Was auf dem Sperrbildschirm zu sehen ist, stellst du unter \u201ePrivatsph\u00e4re\u201c ein (neutrale Vorschau).",
                a0.h_2.d(-820951847, NotificationSectionContent(2, repository, preferences), composer), composer, 438, 0)
        } else {
            composer.Q()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun showWelcomeScreen(
        scope: u.t_2,
        composer: S.p_2,
        changed: Int,
    ) {
        val repository = source as AccountRepository
        val context = subject as Context
        val copiedState = state as S.Z_2<Boolean>
        val navigator = extra as Navigator
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            val base = e0.o_2.a
            val fillWidth = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
            val verticalPadding = 8f
            val headerModifier = androidx.compose.foundation.layout.b_2.j(fillWidth, 0.0f, verticalPadding, 1)
            val centerHorizontally = e0.c_2.t
            // Header column with logo, app name and tagline
            val columnPolicy = u.q_2.a(u.i_2.c, centerHorizontally, composer, 48)
            val columnHash = java.lang.Long.hashCode(composer.R)
            val columnLocals = composer.l()
            val columnMaterialized = e0.a_2.c(composer, headerModifier)
            val factory = D0.j_2.b
            composer.Y()
            if (composer.Q) {
                composer.k(factory)
            } else {
                composer.i0()
            }
            S.b_2.t(D0.j_2.f, composer, columnPolicy)
            S.b_2.t(D0.j_2.e, composer, columnLocals)
            val setHash = D0.j_2.g
            if (composer.Q || composer.K() != columnHash) {
                Z4.a_2.v(columnHash, composer, columnHash, setHash)
            }
            S.b_2.t(D0.j_2.d, composer, columnMaterialized)
            // The logo image is drawn in an 84f box with the modifier built from y.e_2.a(20).
            v0.c_2.a(a3_2.b(2131034113, composer), null,
                u4_2.a(androidx.compose.foundation.layout.c_2.g(base, 84f), y.e_2.a(20)), null, null, 0.0f,
                composer, 48, 120)
            // The app name is drawn at size 22 in weight S0.A_2.n, with the vertical padding used
            // above its top edge.
            val fontSize = r3.c(22)
            val fontWeight = S0.A_2.n
            f2_2.b("Ein Glas?", androidx.compose.foundation.layout.b_2.l(base, 0.0f, verticalPadding, 0.0f, 0.0f, 13),
                0L, fontSize, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199734, 0, 131028)
            CommonComponents.subtitle("Spontane Treffen in privaten Kreisen", null, 15, null, null, composer, 390, 26)
            // q(true) comes after the logo, title and tagline, so the sections below are outside
            // the header column.
            composer.q(true)
            // The App section uses the shared SettingsSingletons.appSection content directly, not
            // a lambda built with a0.h_2.d here.
            CommonComponents.section("App", null, SettingsSingletons.appSection, composer, 390, 2)
            // The account id section receives the repository, the Context and copiedState through
            // MeetupContentLambda kind 12; its subtitle asks users to quote this id when they
            // write about their account.
            CommonComponents.section(null, "Gib diese Kennung an, wenn du uns wegen deines Kontos schreibst.",
                a0.h_2.d(1192010400, MeetupContentLambda(repository, context, copiedState, 12), composer), composer,
                432, 1)
            CommonComponents.section("Kontakt", null,
                a0.h_2.d(1441288801, ContextSectionContent(context, 1), composer), composer, 390, 2)
            // The legal section gets only the navigator, through SectionContentLambda kind 6.
            CommonComponents.section("Rechtliches", null,
                a0.h_2.d(1690567202, SectionContentLambda(navigator, 6), composer), composer, 390, 2)
        } else {
            composer.Q()
        }
    }
}
