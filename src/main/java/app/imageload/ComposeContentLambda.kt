/*
 * Builds one of fourteen composable bodies from a single Function3. invoke switches on caseIndex,
 * casts the three captured values to the types that branch expects, and emits one of these: a
 * paged column with one dot per page, a policy menu, series actions, detail chips, text rows, a
 * text field placeholder, filter chips, a time field, an option list, settings sections, an
 * account row or a member row. Each branch passes the changed bits to composer.N and, when that
 * returns false, only calls composer.Q(). Click handlers all follow one pattern. The value read
 * from composer.K() is reused unless a key check reports a change or the value is S.j_2.a;
 * otherwise a new handler is built and passed to composer.f0. A captured value of the wrong class
 * makes the non-generic casts throw ClassCastException.
 */
package app.imageload

import android.content.Context
import app.actions.OpenDialogClick
import app.actions.PolicyItemLabel
import app.actions.StateUpdate
import app.actions.ToggleSeriesClick
import app.meetup2.AppViewModel
import app.meetup2.CheersSummary
import app.meetup2.InvitePolicy
import app.meetup2.MeetupCategory
import app.meetup2.NotificationPreferences
import app.menu.PolicyItemClick
import app.onboarding.IntroPageContent
import app.picker.PickerOption
import app.privacy.PrivacySectionContent
import app.privacy.StoreSectionContent
import app.rows.OptionRowContent
import app.screens.ItemStore
import app.settings.PreviewSettingContent
import app.settings.SettingsSingletons
import app.settings.StoreActionsContent
import app.theme.AppTheme
import app.theme.MeetupColors
import app.ui2.AppComponents
import app.ui2.Buttons
import app.ui2.ClearValueClick
import app.ui2.Dimens
import app.ui2.IndexedClick
import app.ui2.MeetupScreens
import app.ui2.SelectValueClick
import app.ui2.UiComponents
import com.lansania.einglas.data.Cheers
import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.RecurringMeetup
import com.lansania.einglas.data.User
import java.time.Instant
import app.support2.CategoryLabels

/**
 * Composable content shared by several screens; [caseIndex] selects which content is emitted
 * with the three captured values.
 */
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * receiver is only read by cases 4, 5 and 6 and by the else branch; the other cases ignore it.
     * composerArg must be an S.p_2 and changedArg an Int in every branch.
     */
    override fun invoke(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ) {
        // Only 0 through 12 have their own branch. Any other value, negative ones included, falls
        // through to the member row in else.
        when (caseIndex) {
            0 -> {
                // Case 0 captures the page list, the page state that h() is read from, and the
                // callback used both by the skip button and by the handler behind the main button.
                val pages = captured1 as List<*>
                val pageState = captured2 as S.e0_2
                val onFinish = captured3 as () -> Unit
                val composer = composerArg as S.p_2
                val changed = changedArg as Int
                // The body runs unless N says otherwise. Its second argument is false only when
                // bits 0x11 equal exactly 16: changed = 16 gives 16 & 0x11 = 16, so false; changed
                // = 17 gives 17, so true.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val padded = e0.a_2.a(androidx.compose.foundation.layout.c_2.c, u.n0_2(2))
                    val outerPadding = 24f
                    // outerPadding (24f) is reused three times: for this column modifier, as the
                    // last padding argument of the dot row, and as the padding of the primary
                    // button.
                    val contentModifier = androidx.compose.foundation.layout.b_2.j(padded, 0.0f, outerPadding, 1)
                    val centerHorizontally = e0.c_2.t
                    val columnPolicy = u.q_2.a(u.i_2.c, centerHorizontally, composer, 48)
                    val columnKeyHash = composer.R.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = e0.a_2.c(composer, contentModifier)
                    val nodeFactory = D0.j_2.b
                    // Column node holding the intro pages, the page dots and the buttons
                    composer.Y()
                    if (composer.Q) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = D0.j_2.f
                    S.b_2.t(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = D0.j_2.e
                    S.b_2.t(setLocals, composer, columnLocals)
                    val setKeyHash = D0.j_2.g
                    // The key hash is written again only when composer.Q is set or the value read
                    // back differs from columnKeyHash. The same check is repeated for the row and
                    // for the box in case 6.
                    if (composer.Q || composer.K() != columnKeyHash) {
                        Z4.a_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = D0.j_2.d
                    S.b_2.t(setModifier, composer, columnModifier)
                    u.c_2.c(composer, u.t_2.a())
                    // The animated block receives pageState.h() as its target and "intro" as its
                    // label. Its content, IntroPageContent(2, pages), is wrapped through a0.h_2.d
                    // with a fixed key.
                    androidx.compose.animation.a_2.a(pageState.h(), null, null, null, "intro", null,
                        a0.h_2.d(-544724984, IntroPageContent(2, pages), composer), composer, 1597440, 46)
                    u.c_2.c(composer, u.t_2.a())
                    val dotSize = 8f
                    // The same 8f feeds both the dot spacing passed to the row policy and the dot
                    // size in the loop below.
                    val dotSpacing = u.i_2.g(dotSize)
                    val modifier = e0.o_2.a
                    val rowModifier = androidx.compose.foundation.layout.b_2.l(modifier, 0.0f, 0.0f, 0.0f, outerPadding, 7)
                    val rowPolicy = u.d0_2.a(dotSpacing, e0.c_2.p, composer, 6)
                    val rowKeyHash = composer.R.hashCode()
                    val rowLocals = composer.l()
                    val materializedRow = e0.a_2.c(composer, rowModifier)
                    // Row node holding one dot per page
                    composer.Y()
                    if (composer.Q) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    S.b_2.t(setMeasurePolicy, composer, rowPolicy)
                    S.b_2.t(setLocals, composer, rowLocals)
                    if (composer.Q || composer.K() != rowKeyHash) {
                        Z4.a_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    S.b_2.t(setModifier, composer, materializedRow)
                    // Draws one dot per page index. The dot whose index equals pageState.h() gets
                    // l0.r_2.c directly; the others get l0.r_2.b(0.35f, l0.r_2.c). With 3 pages
                    // and h() = 1, dot 1 uses the first value and dots 0 and 2 use the second.
                    composer.W(302134605)
                    for (index in pages.indices) {
                        u.m_2.a(
                            androidx.compose.foundation.a_2.b(
                                s2.u4_2.a(androidx.compose.foundation.layout.c_2.g(modifier, dotSize), y.e_2.a),
                                if (index == pageState.h()) l0.r_2.c else l0.r_2.b(0.35f, l0.r_2.c),
                                l0.m_2.a,
                            ),
                            composer, 0,
                        )
                    }
                    composer.q(false)
                    composer.q(true)
                    // The label is chosen from pageState.h() against the last index. With 3 pages,
                    // h() = 0 or 1 gives "Weiter" and h() = 2 gives "Los geht's".
                    val buttonText = if (pageState.h() < pages.size - 1) "Weiter" else "Los geht's"
                    // All three are ORed without short-circuit, so every key is checked on every
                    // pass. A change in any one of them rebuilds the handler.
                    val keysChanged = composer.f(pageState) or composer.f(pages) or composer.f(onFinish)
                    var onNext = composer.K()
                    if (keysChanged || onNext === S.j_2.a) {
                        // The new handler holds pages, onFinish and pageState with selector 3. It
                        // is stored before being cast to () -> Unit for the button.
                        onNext = S.k_2(pages, onFinish, pageState, 3)
                        composer.f0(onNext)
                    }
                    UiComponents.PrimaryButton(buttonText, onNext as () -> Unit,
                        androidx.compose.foundation.layout.b_2.j(modifier, outerPadding, 0.0f, 2), false, false,
                        composer, 384, 120)
                    // The skip button appears only while the same "before the last page" test that
                    // picks "Weiter" holds. Its click goes straight to onFinish.
                    if (pageState.h() < pages.size - 1) {
                        composer.W(923676529)
                        UiComponents.SecondaryTextButton("\u00dcberspringen", onFinish, null, composer, 6)
                    } else {
                        // Keeps the layout height stable when the skip button is gone
                        composer.W(923678345)
                        u.c_2.c(composer, androidx.compose.foundation.layout.c_2.d(modifier, Dimens.textButtonHeight))
                    }
                    composer.q(false)
                    composer.q(true)
                } else {
                    composer.Q()
                }
            }

            // Case 1 emits one menu item per InvitePolicy entry for the captured circle.
            // menuExpanded is handed to each click handler.
            1 -> {
                val viewModel = captured1 as AppViewModel
                val circle = captured2 as Circle
                val menuExpanded = captured3 as S.Z_2
                val composer = composerArg as S.p_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    for (policy in InvitePolicy.entries) {
                        val itemText = a0.h_2.d(-1132957034, PolicyItemLabel(5, policy, circle), composer)
                        // Keys are viewModel, the policy's ordinal and circle. menuExpanded is not
                        // a key, so a new state object alone does not rebuild an existing handler.
                        val keysChanged = composer.h(viewModel) or composer.d(policy.ordinal) or composer.h(circle)
                        var onClick = composer.K()
                        if (keysChanged || onClick === S.j_2.a) {
                            val click = PolicyItemClick(viewModel, menuExpanded, policy, circle, 2)
                            composer.f0(click)
                            onClick = click
                        }
                        // The label is built lazily through PolicyItemLabel(5, policy, circle)
                        // rather than passed as plain text.
                        O.s_2.b(itemText, onClick as () -> Unit, null, null, false, null, null, composer, 6, 508)
                    }
                } else {
                    composer.Q()
                }
            }

            // Case 2 shows two series actions: pause or resume, and delete, separated by a
            // divider.
            2 -> {
                val meetup = captured1 as RecurringMeetup
                val viewModel = captured2 as AppViewModel
                val showDeleteDialog = captured3 as S.Z_2
                val composer = composerArg as S.p_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The label depends only on meetup.isActive: true gives "Serie pausieren",
                    // false gives "Serie fortsetzen".
                    val toggleLabel = if (meetup.isActive) "Serie pausieren" else "Serie fortsetzen"
                    val keysChanged = composer.h(viewModel) or composer.h(meetup)
                    var onToggle = composer.K()
                    val empty = S.j_2.a
                    if (keysChanged || onToggle === empty) {
                        onToggle = ToggleSeriesClick(22, viewModel, meetup)
                        composer.f0(onToggle)
                    }
                    AppComponents.ActionRow(toggleLabel, null, false, onToggle as () -> Unit, composer, 0, 14)
                    AppComponents.RowDivider(0, composer)
                    // The delete row takes its text color from the danger field of
                    // LocalMeetupColors, wrapped in l0.r_2.
                    val danger = (composer.j(AppTheme.LocalMeetupColors) as MeetupColors).danger
                    val dangerColor = l0.r_2(danger)
                    var onDelete = composer.K()
                    // No key is checked here. The handler over showDeleteDialog is built only when
                    // the value read back is S.j_2.a; after that the stored one is reused.
                    if (onDelete === empty) {
                        onDelete = OpenDialogClick(showDeleteDialog, 23)
                        composer.f0(onDelete)
                    }
                    AppComponents.ActionRow("Serie l\u00f6schen", dangerColor, false, onDelete as () -> Unit, composer,
                        24582, 12)
                } else {
                    composer.Q()
                }
            }

            // Case 3 renders three chips for drink, time and place. Each chip gets its own
            // IndexedClick over the same onEdit callback.
            3 -> {
                val summary = captured1 as CheersSummary
                val cheers = captured2 as Cheers
                val onEdit = captured3 as Function1<*, *>
                val composer = composerArg as S.p_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val drink = summary.drink
                    // The drink chip is the only one tinted, using the category color of cheers.
                    // The time and place chips pass null for color.
                    val drinkColor = AppTheme.categoryColor(cheers.category, composer)
                    val drinkDescription = "Getr\u00e4nk: " + summary.drink
                    val drinkColorValue = l0.r_2(drinkColor)
                    val drinkChanged = composer.f(onEdit)
                    var onDrinkClick = composer.K()
                    val empty = S.j_2.a
                    if (drinkChanged || onDrinkClick === empty) {
                        // The indices 0, 1 and 2 tell onEdit which chip was tapped: drink, time or
                        // place. All three handlers key only on onEdit.
                        onDrinkClick = IndexedClick(onEdit, 0)
                        composer.f0(onDrinkClick)
                    }
                    MeetupScreens.DetailChip(0, 0, onDrinkClick as () -> Unit, composer, drink, drinkDescription,
                        drinkColorValue)
                    val time = summary.time
                    val timeDescription = "Uhrzeit: " + time
                    val timeChanged = composer.f(onEdit)
                    var onTimeClick = composer.K()
                    if (timeChanged || onTimeClick === empty) {
                        onTimeClick = IndexedClick(onEdit, 1)
                        composer.f0(onTimeClick)
                    }
                    MeetupScreens.DetailChip(0, 4, onTimeClick as () -> Unit, composer, time, timeDescription, null)
                    val place = summary.place
                    val placeDescription = "Ort: " + place
                    val placeChanged = composer.f(onEdit)
                    var onPlaceClick = composer.K()
                    if (placeChanged || onPlaceClick === empty) {
                        onPlaceClick = IndexedClick(onEdit, 2)
                        composer.f0(onPlaceClick)
                    }
                    MeetupScreens.DetailChip(0, 4, onPlaceClick as () -> Unit, composer, place, placeDescription, null)
                } else {
                    composer.Q()
                }
            }

            // Case 4 is a row scope body: a fixed-size label, then a value text filling the
            // remaining width.
            4 -> {
                val label = captured1 as String
                val valueColor = captured2 as l0.r_2?
                val value = captured3 as String
                val rowScope = receiver as u.f0_2
                val composer = composerArg as S.p_2
                var changed = changedArg as Int
                // When bits 6 are still empty, the receiver's own change flag is merged in. It
                // adds 4 when composer.f(rowScope) reports a change and 2 otherwise; for example
                // changed = 0 becomes 2 or 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(rowScope)) 4 else 2)
                }
                // Same gate as the other cases, but with the receiver bits included. changed = 16
                // plus 2 gives 18, and 18 & 0x13 = 18, so the body is skipped; changed = 20 gives
                // 20 & 0x13 = 16, so it runs.
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    O.f2_2.b(label, null, 0L, s2.r3.c(16), null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                        composer, 3072, 3456, 118774)
                    val color: Long
                    // A null valueColor falls back to secondaryText from LocalMeetupColors.
                    // Otherwise the raw a field of the given color is used.
                    if (valueColor == null) {
                        composer.W(-999369149)
                        color = (composer.j(AppTheme.LocalMeetupColors) as MeetupColors).secondaryText
                        composer.q(false)
                    } else {
                        composer.W(-999369893)
                        composer.q(false)
                        color = valueColor.a
                    }
                    val fontSize = s2.r3.c(16)
                    // The value is passed through rowScope.a(..., 1.0f, true), giving it weight 1
                    // of the row with fill enabled, so it takes the space the label leaves.
                    O.f2_2.b(value, rowScope.a(e0.o_2.a, 1.0f, true), color, fontSize, null, null, 0L, null,
                        a1.k_2(6), 0L, 2, false, 2, 0, null, composer, 3072, 3120, 120304)
                } else {
                    composer.Q()
                }
            }

            // Case 5 is a row scope body: an optional icon, a weighted title, an optional detail
            // text and a trailing 22f chevron.
            5 -> {
                val icon = captured1 as r0.f_2?
                val title = captured2 as String
                val detail = captured3 as String?
                val rowScope = receiver as u.f0_2
                val composer = composerArg as S.p_2
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(rowScope)) 4 else 2)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    // A null icon emits no icon and opens an empty group, so both branches are
                    // closed by the same composer.q(false).
                    if (icon != null) {
                        composer.W(-200753799)
                        UiComponents.AppIcon(icon, null,
                            (composer.j(AppTheme.LocalMeetupColors) as MeetupColors).primary, 0.0f, composer, 0, 10)
                    } else {
                        composer.W(-1952786125)
                    }
                    composer.q(false)
                    val fontSize = s2.r3.c(16)
                    val modifier = e0.o_2.a
                    O.f2_2.b(title, rowScope.a(modifier, 1.0f, true), 0L, fontSize, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3072, 0, 131060)
                    // A detail text appears only when detail is non-null. It is tinted with
                    // mutedText, the same color as the chevron.
                    if (detail != null) {
                        composer.W(-200749307)
                        O.f2_2.b(detail, null, (composer.j(AppTheme.LocalMeetupColors) as MeetupColors).mutedText,
                            s2.r3.c(16), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058)
                    } else {
                        composer.W(-1952786125)
                    }
                    composer.q(false)
                    val chevron = app.support2.H3_2.b()
                    val chevronTint = (composer.j(AppTheme.LocalMeetupColors) as MeetupColors).mutedText
                    O.j0_2.b(chevron, null, androidx.compose.foundation.layout.c_2.g(modifier, 22f), chevronTint,
                        composer, 432, 0)
                } else {
                    composer.Q()
                }
            }

            // Case 6 wraps an inner field lambda, received as the receiver, in a full-width box
            // with 12f padding, showing placeholder text while the field is empty.
            6 -> {
                val text = captured1 as String
                val placeholderStyle = captured2 as O0.L
                val placeholder = captured3 as String
                val inner = receiver as (S.p_2, Int) -> Unit
                val composer = composerArg as S.p_2
                val changed = changedArg as Int
                // The inner lambda's change flag is merged as in the row cases. For example
                // changed = 0 becomes 4 when composer.h(inner) reports a change, and 2 otherwise.
                val innerChanged = if ((changed and 6) == 0) changed or (if (composer.h(inner)) 4 else 2) else changed
                if (composer.N(innerChanged and 1, (innerChanged and 0x13) != 18)) {
                    val modifier = e0.o_2.a
                    val boxModifier = androidx.compose.foundation.layout.b_2.j(
                        androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 0.0f, 12f, 1)
                    val boxPolicy: B0.B_2 = u.m_2.d(e0.c_2.j, false)
                    val boxKeyHash = composer.R.hashCode()
                    val boxLocals = composer.l()
                    val materializedBox = e0.a_2.c(composer, boxModifier)
                    val nodeFactory = D0.j_2.b
                    // Box node: placeholder text under the inner text field
                    composer.Y()
                    if (composer.Q) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    S.b_2.t(D0.j_2.f, composer, boxPolicy)
                    S.b_2.t(D0.j_2.e, composer, boxLocals)
                    val setKeyHash = D0.j_2.g
                    if (composer.Q || composer.K() != boxKeyHash) {
                        Z4.a_2.v(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    S.b_2.t(D0.j_2.d, composer, materializedBox)
                    // The placeholder shows only for an empty string. Even a single space hides
                    // it, since isEmpty does not trim.
                    if (text.isEmpty()) {
                        composer.W(-1361345979)
                        val hintColor = l0.m_2.d(4284113536L)
                        // The placeholder reuses the text alignment held in placeholderStyle and
                        // the style itself, so it lines up with the field's text.
                        val textAlign = placeholderStyle.b.a
                        O.f2_2.b(placeholder, androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), hintColor, 0L,
                            null, null, 0L, null, a1.k_2(textAlign), 0L, 0, false, 0, 0, placeholderStyle, composer,
                            432, 0, 65016)
                    } else {
                        composer.W(-1384487541)
                    }
                    composer.q(false)
                    // The inner lambda is emitted after the placeholder inside the same box. Only
                    // bits 0xe of innerChanged are forwarded: 4 stays 4, and 5 becomes 4.
                    inner.invoke(composer, innerChanged and 0xe)
                    composer.q(true)
                } else {
                    composer.Q()
                }
            }

            // Case 7 renders filter chips. An optional circle chip comes first, then "Alle", then
            // one chip per MeetupCategory entry.
            7 -> {
                val circleName = captured1 as String?
                val circleFilter = captured2 as S.Z_2
                val categoryFilter = captured3 as S.Z_2
                val composer = composerArg as S.p_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val selectedCircle = circleFilter.value as String?
                    val empty = S.j_2.a
                    // The circle chip exists only while circleFilter holds a non-null value. Its
                    // label falls back to "Kreis" when circleName is null.
                    if (selectedCircle != null) {
                        composer.W(688744168)
                        val chipLabel = circleName ?: "Kreis"
                        val circleIcon = app.support2.I3_2.a()
                        val nameChanged = composer.f(circleName)
                        var describe = composer.K()
                        // The semantics block is rebuilt only when circleName changes, and is
                        // applied to the chip modifier via L0.l_2.b with false.
                        if (nameChanged || describe === empty) {
                            describe = W5.t_2(circleName, 15)
                            composer.f0(describe)
                        }
                        val semanticsBlock = describe as Function1<*, *>
                        val chipModifier = L0.l_2.b(e0.o_2.a, false, semanticsBlock)
                        val circleStateChanged = composer.f(circleFilter)
                        var onClearCircle = composer.K()
                        if (circleStateChanged || onClearCircle === empty) {
                            onClearCircle = ClearValueClick(circleFilter, 11)
                            composer.f0(onClearCircle)
                        }
                        UiComponents.AppFilterChip(chipLabel, true, onClearCircle as () -> Unit, chipModifier,
                            circleIcon, 0L, 0.0f, composer, 48, 96)
                    } else {
                        composer.W(678240996)
                    }
                    composer.q(false)
                    // "Alle" counts as selected exactly when the category filter holds null. At
                    // most one category chip below can also be selected, because each compares for
                    // equality with that one value.
                    val allSelected = (categoryFilter.value as MeetupCategory?) == null
                    val categoryStateChanged = composer.f(categoryFilter)
                    var onShowAll = composer.K()
                    if (categoryStateChanged || onShowAll === empty) {
                        onShowAll = ClearValueClick(categoryFilter, 12)
                        composer.f0(onShowAll)
                    }
                    UiComponents.AppFilterChip("Alle", allSelected, onShowAll as () -> Unit, null, null, 0L, 14f,
                        composer, 1572870, 56)
                    for (category in MeetupCategory.entries) {
                        val label = CategoryLabels.label(category)
                        val selected = (categoryFilter.value as MeetupCategory?) == category
                        // Keys are the filter state and the category's ordinal, so each loop pass
                        // stores its own handler built from SelectValueClick(category,
                        // categoryFilter, 1).
                        val keysChanged = composer.f(categoryFilter) or composer.d(category.ordinal)
                        var onSelect = composer.K()
                        if (keysChanged || onSelect === empty) {
                            onSelect = SelectValueClick(category, categoryFilter, 1)
                            composer.f0(onSelect)
                        }
                        UiComponents.AppFilterChip(label, selected, onSelect as () -> Unit, null,
                            AppComponents.categoryIcon(category), AppTheme.categoryColor(category, composer), 0.0f,
                            composer, 0, 72)
                    }
                } else {
                    composer.Q()
                }
            }

            // Case 8 shows a time field labelled "Ankunftszeit", bounded by earliest and latest
            // and bound to arrivalTime.
            8 -> {
                val earliest = captured1 as Instant
                val latest = captured2 as Instant?
                val arrivalTime = captured3 as S.Z_2
                val composer = composerArg as S.p_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Both casts are non-null. A null in arrivalTime.value or a null latest
                    // throws, so callers must supply both before this case runs.
                    val selected = arrivalTime.value as Instant
                    val latestTime = latest!!
                    var onChange = composer.K()
                    // The update handler over arrivalTime is built once, when the value read back
                    // is S.j_2.a, and is never rebuilt on key changes.
                    if (onChange === S.j_2.a) {
                        onChange = StateUpdate(arrivalTime, 27)
                        composer.f0(onChange)
                    }
                    MeetupScreens.TimeField("Ankunftszeit", selected, earliest, latestTime,
                        onChange as Function1<*, *>, composer, 24582)
                } else {
                    composer.Q()
                }
            }

            // Case 9 lists the options held in the options state as clickable rows. Each tap goes
            // through a handler built from onSelect, the option and onDone.
            9 -> {
                val options = captured1 as S.Z_2
                val onSelect = captured2 as Function1<*, *>
                val onDone = captured3 as () -> Unit
                val composer = composerArg as S.p_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    (options.value as List<*>).forEachIndexed { index, item ->
                        val option = item as PickerOption
                        // A divider goes before every row except the first. Three options give
                        // dividers before rows 1 and 2, and a one-item list gives none.
                        if (index > 0) {
                            composer.W(1381240302)
                            AppComponents.RowDivider(0, composer)
                        } else {
                            composer.W(-142591327)
                        }
                        composer.q(false)
                        // Keys are onSelect, the current option and onDone, checked for every row.
                        // The row content is built lazily through OptionRowContent(11, option).
                        val keysChanged = composer.f(onSelect) or composer.f(option) or composer.f(onDone)
                        var onClick = composer.K()
                        if (keysChanged || onClick === S.j_2.a) {
                            onClick = S.k_2(onSelect, option, onDone, 18)
                            composer.f0(onClick)
                        }
                        AppComponents.ClickableRow(null, onClick as () -> Unit,
                            a0.h_2.d(-534778944, OptionRowContent(11, option), composer), composer, 384, 1)
                    }
                } else {
                    composer.Q()
                }
            }

            // Case 10 stacks three form sections: a fixed one from SettingsSingletons, a privacy
            // section built from the two toggle states, and one built from store.
            10 -> {
                val firstToggle = captured1 as S.Z_2
                val secondToggle = captured2 as S.Z_2
                val store = captured3 as ItemStore
                val composer = composerArg as S.p_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    AppComponents.FormSection(null, null, SettingsSingletons.staticSectionContent, composer, 384, 3)
                    // Only the middle section passes a footer text. The others pass null for both
                    // leading arguments.
                    AppComponents.FormSection(null,
                        "Wie wir mit deinen Daten umgehen, steht in der Datenschutzerkl\u00e4rung.",
                        a0.h_2.d(-2007982694, PrivacySectionContent(firstToggle, secondToggle, 2), composer),
                        composer, 432, 1)
                    AppComponents.FormSection(null, null,
                        a0.h_2.d(-1758704293, StoreSectionContent(store, 5), composer), composer, 384, 3)
                } else {
                    composer.Q()
                }
            }

            // Case 11 stacks two form sections. The first is built from viewModel and preferences
            // and carries a footer text; the second is built from viewModel and store.
            11 -> {
                val preferences = captured1 as NotificationPreferences
                val viewModel = captured2 as AppViewModel
                val store = captured3 as ItemStore
                val composer = composerArg as S.p_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    AppComponents.FormSection(null,
                        "Mit neutraler Vorschau zeigt der Sperrbildschirm weder Getr\u00e4nk, Ort noch Namen.",
                        a0.h_2.d(787589351, PreviewSettingContent(0, viewModel, preferences), composer),
                        composer, 432, 1)
                    AppComponents.FormSection(null, null,
                        a0.h_2.d(1266856158, StoreActionsContent(viewModel, store, 1), composer), composer, 384, 3)
                } else {
                    composer.Q()
                }
            }

            // Case 12 shows a row titled "Konto-ID". The id of viewModel.currentAccount() is cut
            // to its first 8 characters plus an ellipsis, so an id shorter than 8 shows in full
            // with the ellipsis.
            12 -> {
                val viewModel = captured1 as AppViewModel
                val context = captured2 as Context
                val copied = captured3 as S.Z_2
                val composer = composerArg as S.p_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Shows a shortened account id until it was copied
                    val accountLabel = if (copied.value as Boolean) "Kopiert"
                    else viewModel.currentAccount().id.take(8) + "\u2026"
                    // Keys are context and viewModel. copied is not a key; the handler is built
                    // from all three with selector 20.
                    val keysChanged = composer.h(context) or composer.h(viewModel)
                    var onCopy = composer.K()
                    if (keysChanged || onCopy === S.j_2.a) {
                        onCopy = S.k_2(context, viewModel, copied, 20)
                        composer.f0(onCopy)
                    }
                    AppComponents.ValueRow(6, 8, onCopy as () -> Unit, composer, "Konto-ID", accountLabel, null)
                } else {
                    composer.Q()
                }
            }

            else -> {
                // Reached by any caseIndex outside 0 to 12. It renders a member row: a 36f avatar,
                // the user's name weighted to fill the row, and an action button.
                val user = captured1 as User
                val scope = captured2 as a6.x_2
                val viewModel = captured3 as AppViewModel
                val rowScope = receiver as u.f0_2
                val composer = composerArg as S.p_2
                var changed = changedArg as Int
                // The receiver's change flag is merged as in cases 4 and 5, and the same 0x13
                // against 18 gate follows.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(rowScope)) 4 else 2)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    AppComponents.UserAvatar(user, 36f, null, composer, 48, 4)
                    O.f2_2.b(user.name, rowScope.a(e0.o_2.a, 1.0f, true), 0L, 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131068)
                    // Keys are scope, viewModel and user, so each distinct user gets its own
                    // handler, built with selector 19.
                    val keysChanged = composer.h(scope) or composer.h(viewModel) or composer.h(user)
                    var onRemove = composer.K()
                    if (keysChanged || onRemove === S.j_2.a) {
                        onRemove = S.k_2(scope, viewModel, user, 19)
                        composer.f0(onRemove)
                    }
                    // The button's content comes from the shared
                    // SettingsSingletons.iconButtonContent. Only the click handler differs between
                    // rows.
                    Buttons.IconActionButton(onRemove as () -> Unit, null, false, null, 0L, false,
                        SettingsSingletons.iconButtonContent, composer, 1572864, 62)
                } else {
                    composer.Q()
                }
            }
        }
    }
}
