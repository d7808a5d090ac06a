/*
 * Lays out several form sections of the meetup screens from one callable class. Each constructor
 * fills six slots and a kind code, and invoke switches on kind to draw a weekday, rhythm and
 * duration picker (0), the title and place section (1), the start-time chips (2), a labelled
 * dropdown row (3), a back button (4), a place search panel (5), or the arrival prompt with a
 * confirm button (every other value, including the 6 set by the repository constructor). invoke
 * takes the composer from its second argument and a change mask from its third, and kinds 3 and 4
 * also read a scope or modifier from the first. Every branch draws only when composer.N accepts
 * the mask and otherwise calls composer.Q. Handlers are created only when composer.K returns the
 * S.j_2.a object or an input check reports true, and each new one is handed to composer.f0, so the
 * slot layout a constructor writes must match the casts in the branch its kind selects.
 */
package app.invite

import O.P1_2
import O.a2_2
import O.f2_2
import O.i1_2
import S.S0_2
import S.T0_2
import com.lansania.einglas.data.Meetup
import java.time.Instant
import app.meetup2.AccountRepository
import app.meetup2.TimeFormatter
import app.support2.L4_2
import app.support2.T4_2
import app.support2.h4
import app.support2.r3
import app.ui2.AppComponents
import app.ui2.FormControls
import app.meetup.ui.JoinLaterStatusJob
import app.meetup.ui.MeetupScreensKt
import app.meetup.ui.SelectedPlace
import app.theme.AppTheme
import app.theme.MeetupColors

/**
 * Several composable lambdas of the meetup screens share this class; [kind] selects the body
 * that [invoke] runs.
 */
class MeetupFormLambda : B4.o_2<Any?, Any?, Any?, Any?> {
    /**
     * Picks the branch of invoke. The constructors set 1, 2, 3 and 6 directly, while 0, 4 and 5
     * can only come from the seven-argument constructor. Any value outside 0 to 5 falls to the
     * last branch, which casts the slots as repository, meetup, store and instants.
     */
    @JvmField
    val kind: Int

    /**
     * The one slot typed S.Z_2, and every branch reads it: as the target of the row click in kind
     * 0, the title text in kind 1, the "Sofort" flag in kind 2, the expanded flag in kind 3, part
     * of the back action in kind 4, the query in kind 5 and the arrival state in the last branch.
     */
    @JvmField
    val third: S.Z_2<*>

    /**
     * This and the untyped slots after it mean different things per kind. Each branch casts them
     * on entry, so a slot that does not fit the branch's cast throws a ClassCastException when
     * invoke runs, not when the object is built.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val fifth: Any?

    @JvmField
    val sixth: Any?

    constructor(
        title: S.Z_2<*>,
        voteEachTime: S.Z_2<*>,
        placeOptions: S.Z_2<*>,
        address: S.Z_2<*>,
        selectedPlace: S.Z_2<*>,
        placeSearchOpen: S.Z_2<*>,
    ) {
        // Branch 1 reads first as the switch state that chooses between the options editor and the
        // address field, second as the options list, fourth as the address text, fifth as the
        // picked place and sixth as the target of the search action. third holds the title text.
        kind = 1
        third = title
        first = voteEachTime
        second = placeOptions
        fourth = address
        fifth = selectedPlace
        sixth = placeSearchOpen
    }

    /**
     * The only constructor that can produce kinds 0, 4 and 5. It stores each argument as given and
     * does not check that the values fit the branch that kind selects.
     */
    constructor(
        firstValue: Any?,
        thirdState: S.Z_2<*>,
        secondState: S.Z_2<*>,
        fourthState: S.Z_2<*>,
        fifthValue: Any?,
        sixthValue: Any?,
        kind: Int,
    ) {
        this.kind = kind
        first = firstValue
        third = thirdState
        second = secondState
        fourth = fourthState
        fifth = fifthValue
        sixth = sixthValue
    }

    /**
     * Kind 3 shows label as the row title and expanded as the menu's open flag. It turns selected
     * into text through itemLabel and hands options and onSelect to the menu content together with
     * the same itemLabel.
     */
    constructor(
        label: String,
        itemLabel: B4.k_2<*, *>,
        selected: Any?,
        expanded: S.Z_2<*>,
        options: List<*>,
        onSelect: B4.k_2<*, *>,
    ) {
        kind = 3
        first = label
        second = itemLabel
        fourth = selected
        third = expanded
        fifth = options
        sixth = onSelect
    }

    /**
     * Kind 2 keeps the "Sofort" flag in third, the "Andere Zeit" flag in fourth and the chosen
     * instant in sixth. fifth compares the chosen instant with each candidate, and second is
     * captured by the "Andere Zeit" handler.
     */
    constructor(
        options: List<*>,
        customTime: m4.j_2<*, *>,
        immediately: S.Z_2<*>,
        otherTime: S.Z_2<*>,
        isSelected: B4.n_2<*, *, *>,
        selectedTime: S.Z_2<*>,
    ) {
        kind = 2
        first = options
        second = customTime
        third = immediately
        fourth = otherTime
        fifth = isSelected
        sixth = selectedTime
    }

    /**
     * Kind 6 has no case of its own, so invoke handles it in the else branch. That branch reads
     * earliest and latest back with a nullable cast.
     */
    constructor(
        repository: AccountRepository,
        meetup: Meetup,
        store: app.screens.ItemStore,
        earliest: Instant,
        latest: Instant,
        arrival: S.Z_2<*>,
    ) {
        kind = 6
        first = repository
        second = meetup
        fourth = store
        fifth = earliest
        sixth = latest
        third = arrival
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each branch casts the slots it needs, takes the composer from p2 and the change mask
        // from p3, and returns Unit. p1 is read only by kinds 3 and 4.
        when (kind) {
            0 -> {
                val weekdayIndex = first as S.e0_2
                val intervalIndex = second as S.e0_2
                val roundIndex = fourth as S.e0_2
                val skillIndex = fifth as S.e0_2
                val speedIndex = sixth as S.e0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                // The second argument is false only when bit 0 of changed is clear and bit 4 is
                // set. For example, 16 and 0x11 = 16 gives false, 17 and 0x11 = 17 gives true, and
                // 0 gives true. When N returns false the body is skipped and composer.Q runs
                // instead.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Seven options, 1 through 7. The value weekdayIndex.h() returns is passed as
                    // the current selection.
                    val weekday = (1..7).toList()
                    val selectedWeekday = weekdayIndex.h()
                    var weekdayLabel = composer.K()
                    val empty = S.j_2.a
                    // The formatter is built only when composer.K returns the identical object
                    // S.j_2.a (an identity check, not equals), and the new instance is then passed
                    // to composer.f0. Every handler in this branch uses the same guard against the
                    // one S.j_2.a reference.
                    if (weekdayLabel === empty) {
                        weekdayLabel = r6.OptionLabelFormatter(13)
                        composer.f0(weekdayLabel)
                    }
                    var onWeekday = composer.K()
                    if (onWeekday === empty) {
                        // Bound to weekdayIndex with code 1. The two pickers below use the same
                        // action type on skillIndex with code 2 and on speedIndex with code 3.
                        onWeekday = SetIntAction(weekdayIndex, 1)
                        composer.f0(onWeekday)
                    }
                    FormControls.optionPicker(
                        "Wochentag",
                        weekday,
                        selectedWeekday,
                        weekdayLabel as B4.k_2<Any?, Any?>,
                        onWeekday as B4.k_2<Any?, Any?>,
                        composer,
                        27654,
                    )
                    AppComponents.sectionSpacer(0, composer)
                    var onTimeClick = composer.K()
                    if (onTimeClick === empty) {
                        // Tapping the row runs a StateAction on third with code 24. The row's
                        // content is a CircleUiLambda over intervalIndex and roundIndex, so those
                        // two states are shown there and not in a picker.
                        onTimeClick = E.StateAction(third, 24)
                        composer.f0(onTimeClick)
                    }
                    AppComponents.clickableRow(
                        null,
                        onTimeClick as B4.a_2<Any?>,
                        a0.h_2.d(-2003249786, Y0.CircleUiLambda(11, intervalIndex, roundIndex), composer),
                        composer,
                        432,
                        1,
                    )
                    AppComponents.sectionSpacer(0, composer)
                    // Four options, 1 to 4. The picker reads its selection from skillIndex and
                    // writes back through the code 2 action, so roundIndex is not touched by this
                    // picker.
                    val round = listOf(1, 2, 3, 4)
                    val selectedRound = skillIndex.h()
                    var roundLabel = composer.K()
                    if (roundLabel === empty) {
                        roundLabel = r6.OptionLabelFormatter(14)
                        composer.f0(roundLabel)
                    }
                    var onRound = composer.K()
                    if (onRound === empty) {
                        onRound = SetIntAction(skillIndex, 2)
                        composer.f0(onRound)
                    }
                    FormControls.optionPicker(
                        "Rhythmus",
                        round,
                        selectedRound,
                        roundLabel as B4.k_2<Any?, Any?>,
                        onRound as B4.k_2<Any?, Any?>,
                        composer,
                        27702,
                    )
                    AppComponents.sectionSpacer(0, composer)
                    // Four options, 60, 120, 180 and 240, with the selection read from speedIndex
                    // and written through the code 3 action.
                    val minutes = listOf(60, 120, 180, 240)
                    val selectedMinutes = speedIndex.h()
                    var minutesLabel = composer.K()
                    if (minutesLabel === empty) {
                        minutesLabel = r6.OptionLabelFormatter(15)
                        composer.f0(minutesLabel)
                    }
                    var onMinutes = composer.K()
                    if (onMinutes === empty) {
                        onMinutes = SetIntAction(speedIndex, 3)
                        composer.f0(onMinutes)
                    }
                    FormControls.optionPicker(
                        "Dauer",
                        minutes,
                        selectedMinutes,
                        minutesLabel as B4.k_2<Any?, Any?>,
                        onMinutes as B4.k_2<Any?, Any?>,
                        composer,
                        27702,
                    )
                } else {
                    // Reached when N rejects the mask, and nothing in this branch is laid out in
                    // that pass. The other branches end the same way.
                    composer.Q()
                }
                return Unit
            }

            1 -> {
                val useCustomPlace = first as S.Z_2<*>
                val titles = second as S.Z_2<*>
                val spot = fourth as S.Z_2<*>
                val pick = fifth as S.Z_2<*>
                val selectedSpotId = sixth as S.Z_2<*>
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val title = third
                    // The title field shows third's value as a nullable String and writes edits
                    // back through StateUpdater(title, 16).
                    val value = title.value as String?
                    val colors: P1_2 = app.imageload.TextFieldStyles.formFieldColors(composer)
                    val modifierCompanion = e0.o_2.a
                    val fillMaxWidth = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                    var onTitleChange = composer.K()
                    val empty = S.j_2.a
                    if (onTitleChange === empty) {
                        onTitleChange = E.StateUpdater(title, 16)
                        composer.f0(onTitleChange)
                    }
                    // The field's label is a FormLabelLambda over useCustomPlace, so the label
                    // depends on the same state that the switch below toggles.
                    a2_2.a(
                        value,
                        onTitleChange as B4.k_2<Any?, Any?>,
                        fillMaxWidth,
                        false,
                        null,
                        a0.h_2.d(-818556417, FormLabelLambda(useCustomPlace, 5), composer),
                        null,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        colors,
                        composer,
                        12583344,
                        12582912,
                        4063096,
                    )
                    AppComponents.sectionSpacer(0, composer)
                    val voteEachTime = useCustomPlace.value as Boolean
                    var onVoteEachTimeChange = composer.K()
                    if (onVoteEachTimeChange === empty) {
                        // The switch writes through StateUpdater code 17 on useCustomPlace, which
                        // is the same state the next check reads to choose the section shown under
                        // it.
                        onVoteEachTimeChange = E.StateUpdater(useCustomPlace, 17)
                        composer.f0(onVoteEachTimeChange)
                    }
                    AppComponents.switchRow(
                        "Ort jedes Mal abstimmen",
                        voteEachTime,
                        false,
                        onVoteEachTimeChange as B4.k_2<Any?, Any?>,
                        composer,
                        3078,
                    )
                    AppComponents.sectionSpacer(0, composer)
                    // When the state is true, the options editor over titles is shown. Otherwise
                    // the address field and the selected place card are shown. Each side opens
                    // with W and its own key and closes with q(false) before leaving, so the calls
                    // stay paired whichever side runs.
                    if (useCustomPlace.value as Boolean) {
                        composer.W(1330840684)
                        val options = titles.value as List<*>?
                        var onOptionsChange = composer.K()
                        if (onOptionsChange === empty) {
                            // Edits from the options editor go back into titles through
                            // StateUpdater code 18.
                            onOptionsChange = E.StateUpdater(titles, 18)
                            composer.f0(onOptionsChange)
                        }
                        MeetupScreensKt.placeOptionsEditor(options, onOptionsChange as B4.k_2<Any?, Any?>, composer, 48)
                        composer.q(false)
                    } else {
                        composer.W(1330941031)
                        val spotAddressName = spot.value as String?
                        val addressColors: P1_2 = app.imageload.TextFieldStyles.formFieldColors(composer)
                        val fillMaxWidth2 = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                        var onAddressChange = composer.K()
                        if (onAddressChange === empty) {
                            // Unlike the single-state updaters above, the address handler is given
                            // two states, the address text in spot and the picked place in pick.
                            onAddressChange = InputChangeHandler(spot, pick, 0)
                            composer.f0(onAddressChange)
                        }
                        a2_2.a(
                            spotAddressName,
                            onAddressChange as B4.k_2<Any?, Any?>,
                            fillMaxWidth2,
                            false,
                            null,
                            MeetupFormComposables.addressLabel,
                            null,
                            null,
                            null,
                            null,
                            true,
                            0,
                            0,
                            null,
                            addressColors,
                            composer,
                            12583344,
                            12582912,
                            4063096,
                        )
                        AppComponents.sectionSpacer(0, composer)
                        // A null pick is passed straight to selectedPlaceCard.
                        val recommendations = pick.value as SelectedPlace?
                        var onSearchPlace = composer.K()
                        if (onSearchPlace === empty) {
                            // The card's search action is bound to selectedSpotId with code 26,
                            // and its clear action below is bound to pick with code 27. The two
                            // card callbacks therefore act on different states.
                            onSearchPlace = E.StateAction(selectedSpotId, 26)
                            composer.f0(onSearchPlace)
                        }
                        val searchAction = onSearchPlace as B4.a_2<Any?>
                        var onClearPlace = composer.K()
                        if (onClearPlace === empty) {
                            onClearPlace = E.StateAction(pick, 27)
                            composer.f0(onClearPlace)
                        }
                        MeetupScreensKt.selectedPlaceCard(
                            recommendations,
                            searchAction,
                            onClearPlace as B4.a_2<Any?>,
                            composer,
                            432,
                        )
                        composer.q(false)
                    }
                } else {
                    composer.Q()
                }
                return Unit
            }

            2 -> {
                val options = first as List<*>
                val customTime = second as m4.j_2<*, *>
                val otherTime = fourth as S.Z_2<*>
                // The fifth slot is called with the chosen instant, which may be null, and a
                // candidate, and its result is cast to Boolean.
                val valid = fifth as B4.n_2<Any?, Any?, Any?>
                val selectedTime: S0_2<*> = sixth as S.Z_2<*>
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val nowIcon = g2.b_2.b()
                    val immediately = third
                    val nowSelected = immediately.value as Boolean
                    var onNowClick = composer.K()
                    val empty = S.j_2.a
                    if (onNowClick === empty) {
                        // The "Sofort" chip's handler gets both immediately and otherTime, the two
                        // flags that decide below whether any time chip can show as selected.
                        onNowClick = app.imageload.ToggleStatesAction(immediately, otherTime, 4)
                        composer.f0(onNowClick)
                    }
                    FormControls.optionChip("Sofort", nowIcon, nowSelected, onNowClick as B4.a_2<Any?>, composer, 3078)
                    composer.W(1968005939)
                    // One chip per element of options, each of which must be an Instant because it
                    // goes to TimeFormatter.formatTime. With an empty list only the "Sofort" and
                    // "Andere Zeit" chips appear. The loop sits inside its own W group closed by
                    // q(false).
                    for (candidate in options as List<Instant>) {
                        val timeLabel = TimeFormatter.formatTime(candidate)
                        val timeIcon = g2.b_2.b()
                        // A candidate shows as selected only when both flags are false and valid
                        // returns true for it. For example, with immediately set to true every
                        // time chip is unselected, whatever selectedTime holds. More than one chip
                        // can be marked if valid accepts several candidates.
                        val isSelected = !(immediately.value as Boolean) &&
                            !(otherTime.value as Boolean) &&
                            valid.invoke(selectedTime.value as Instant?, candidate) as Boolean
                        // The handler is rebuilt whenever composer.h reports a different
                        // candidate, as well as on the empty-slot check. Without that, a chip
                        // could keep an action that captured an earlier instant.
                        val candidateChanged = composer.h(candidate)
                        var onTimeClick = composer.K()
                        if (candidateChanged || onTimeClick === empty) {
                            // Code 7 ties this action to one candidate instant together with the
                            // three states it may change.
                            val action = n.TimeChipAction(candidate, immediately, otherTime, selectedTime, 7)
                            composer.f0(action)
                            onTimeClick = action
                        }
                        FormControls.optionChip(timeLabel, timeIcon, isSelected, onTimeClick as B4.a_2<Any?>, composer, 0)
                    }
                    composer.q(false)
                    val otherIcon = h4.b()
                    val otherSelected = otherTime.value as Boolean
                    // The "Andere Zeit" chip follows the same pattern keyed on customTime, and its
                    // TimeChipAction is built with code 8.
                    val customTimeChanged = composer.h(customTime)
                    var onOtherClick = composer.K()
                    if (customTimeChanged || onOtherClick === empty) {
                        val action = n.TimeChipAction(customTime, immediately, otherTime, selectedTime, 8)
                        composer.f0(action)
                        onOtherClick = action
                    }
                    FormControls.optionChip(
                        "Andere Zeit \u2026",
                        otherIcon,
                        otherSelected,
                        onOtherClick as B4.a_2<Any?>,
                        composer,
                        6,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            3 -> {
                val title = first as String
                val itemLabel = second as B4.k_2<Any?, Any?>
                val options = fifth as List<*>?
                val onSelect = sixth as B4.k_2<Any?, Any?>
                val rowScope = p1 as u.f0_2
                val composer = p2 as S.p_2
                var changed = p3 as Int
                // If neither bit 1 nor bit 2 of changed is set, the mask gets 4 or 2 depending on
                // composer.f(rowScope). For example, 0 becomes 4 or 2. The next check masks with
                // 0x13 and compares with 18, so it is false only when bit 1 and bit 4 are set and
                // bit 0 is clear.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(rowScope)) 4 else 2)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    val modifierCompanion = e0.o_2.a
                    // The title's modifier comes from rowScope.a with 1.0f and true. That is the
                    // reason this kind needs the scope passed in p1.
                    f2_2.b(
                        title, rowScope.a(modifierCompanion, 1.0f, true), 0L, r3.c(16), null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 3072, 0, 131060,
                    )
                    // Box node holding the selected value and the dropdown.
                    val boxPolicy = u.m_2.d(e0.c_2.g, false)
                    val boxHash = java.lang.Long.hashCode(composer.R)
                    val boxLocals = composer.l()
                    val boxModifier = e0.a_2.c(composer, modifierCompanion)
                    val createNode = D0.j_2.b
                    // Y is called, then k(createNode) when composer.Q is true and i0 otherwise.
                    // After that, the values in setMeasurePolicy, setLocals and setModifier are
                    // applied with S.b_2.t. setKeyHash is applied only when Q is true or K()
                    // differs from boxHash. The row below and the column in kind 5 repeat this
                    // sequence.
                    composer.Y()
                    if (composer.Q) {
                        composer.k(createNode)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = D0.j_2.f
                    S.b_2.t(setMeasurePolicy, composer, boxPolicy)
                    val setLocals = D0.j_2.e
                    S.b_2.t(setLocals, composer, boxLocals)
                    val setKeyHash = D0.j_2.g
                    if (composer.Q || composer.K() != boxHash) {
                        Z4.a_2.v(boxHash, composer, boxHash, setKeyHash)
                    }
                    val setModifier = D0.j_2.d
                    S.b_2.t(setModifier, composer, boxModifier)
                    // Row node with the selected value and the dropdown arrow.
                    val centerVertically = e0.c_2.q
                    // The row's policy is built with centerVertically and is laid out inside the
                    // box opened above, reusing createNode and the setter values taken for the
                    // box.
                    val rowPolicy = u.d0_2.a(u.i_2.a, centerVertically, composer, 48)
                    val rowHash = java.lang.Long.hashCode(composer.R)
                    val rowLocals = composer.l()
                    val rowModifier = e0.a_2.c(composer, modifierCompanion)
                    composer.Y()
                    if (composer.Q) {
                        composer.k(createNode)
                    } else {
                        composer.i0()
                    }
                    S.b_2.t(setMeasurePolicy, composer, rowPolicy)
                    S.b_2.t(setLocals, composer, rowLocals)
                    if (composer.Q || composer.K() != rowHash) {
                        Z4.a_2.v(rowHash, composer, rowHash, setKeyHash)
                    }
                    S.b_2.t(setModifier, composer, rowModifier)
                    val selected = fourth
                    // itemLabel must return a String for the selected value. The same function
                    // goes to the menu content, so the row and the menu label items the same way.
                    val selectedText = itemLabel.invoke(selected) as String
                    val colorsLocal: T0_2<*> = AppTheme.localColors
                    f2_2.b(
                        selectedText, null, (composer.j(colorsLocal) as MeetupColors).primary, r3.c(16), null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058,
                    )
                    val arrowIcon = T4_2.b()
                    // The arrow tint reads colorsLocal a second time, so the selected text and the
                    // arrow both use the primary colour of MeetupColors.
                    val tint = (composer.j(colorsLocal) as MeetupColors).primary
                    O.j0_2.b(
                        arrowIcon,
                        null,
                        androidx.compose.foundation.layout.c_2.g(
                            androidx.compose.foundation.layout.b_2.l(modifierCompanion, 2f, 0.0f, 0.0f, 0.0f, 14),
                            18f,
                        ),
                        tint,
                        composer,
                        432,
                        0,
                    )
                    // This q(true) ends the row started above, so the dropdown that follows is
                    // placed in the box after the row. The last q(true) in this branch ends the
                    // box.
                    composer.q(true)
                    val expanded = third
                    val isExpanded = expanded.value as Boolean
                    var onDismiss = composer.K()
                    if (onDismiss === S.j_2.a) {
                        // Dismissing the menu runs a SetBooleanAction on expanded with code 2,
                        // which is the same state whose value opens the menu.
                        onDismiss = app.ui2.SetBooleanAction(expanded, 2)
                        composer.f0(onDismiss)
                    }
                    // The menu's open flag is isExpanded. Its content is built from the same
                    // options, onSelect, itemLabel, selected value and expanded state that this
                    // row uses.
                    O.s_2.a(
                        isExpanded,
                        onDismiss as B4.a_2<Any?>,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        0.0f,
                        0.0f,
                        a0.h_2.d(
                            887741791,
                            app.ui2.ScreenContentLambda(options, onSelect, itemLabel, selected, expanded, 0),
                            composer,
                        ),
                        composer,
                        48,
                    )
                    composer.q(true)
                } else {
                    composer.Q()
                }
                return Unit
            }

            4 -> {
                val scope = first as a6.x_2
                val secondState = second as S.Z_2<*>
                val fourthState = fourth as S.Z_2<*>
                val fifthState = fifth as S.Z_2<*>
                val sixthState = sixth as S.Z_2<*>
                val modifier = p1 as e0.r_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                // This is the same widening as in kind 3, applied to the modifier from p1. For
                // example, changed = 0 becomes 4 when composer.f(modifier) is true and 2 when it
                // is false.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.f(modifier)) 4 else 2)
                } else {
                    changed
                }
                if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                    val scopeChanged = composer.h(scope)
                    var onBack = composer.K()
                    // The back action is rebuilt when composer.h reports a different scope. It
                    // captures third, the scope and the four states from the other slots.
                    if (scopeChanged || onBack === S.j_2.a) {
                        val action = app.meetup.ui.BackAction(third, scope, secondState, fourthState, fifthState, sixthState, 0)
                        composer.f0(action)
                        onBack = action
                    }
                    // ((dirty shl 6) and 0x380) or 6 moves bits 1 to 3 of dirty up to bits 7 to 9
                    // and adds 6. For example, dirty = 4 gives 256 or 6 = 262, and dirty = 2 gives
                    // 128 or 6 = 134.
                    app.ui2.ActionButtons.secondaryButton(
                        "Zur\u00fcck",
                        onBack as B4.a_2<Any?>,
                        modifier,
                        false,
                        false,
                        null,
                        false,
                        composer,
                        ((dirty shl 6) and 0x380) or 6,
                        120,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            5 -> {
                val focusRequester = first as j0.m_2
                val searching: S0_2<*> = second as S.Z_2<*>
                val results: S0_2<*> = fourth as S.Z_2<*>
                val onPick = fifth as B4.k_2<Any?, Any?>
                val onDone = sixth as B4.a_2<Any?>
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val query = third
                    // The field shows the query as a nullable String, while the blank check below
                    // casts the same value to a non-null String.
                    val queryText = query.value as String?
                    val colors: P1_2 = app.imageload.TextFieldStyles.searchFieldColors(composer)
                    val padding = 16f
                    val shape = y.e_2.a(padding)
                    val modifierCompanion = e0.o_2.a
                    // The full-width modifier is combined with the focusRequester from first
                    // through androidx.compose.ui.focus.a_2.a, and the result goes to the search
                    // field.
                    val fieldModifier = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f),
                        focusRequester,
                    )
                    var onQueryChange = composer.K()
                    if (onQueryChange === S.j_2.a) {
                        onQueryChange = E.StateUpdater(query, 29)
                        composer.f0(onQueryChange)
                    }
                    // The field's shape comes from y.e_2.a with 16f, and the same padding value is
                    // reused for the not-found text below.
                    a2_2.a(
                        queryText,
                        onQueryChange as B4.k_2<Any?, Any?>,
                        fieldModifier,
                        false,
                        null,
                        app.meetup.ui.PlaceSearchComposables.searchLabel,
                        app.meetup.ui.PlaceSearchComposables.searchIcon,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        shape,
                        colors,
                        composer,
                        113246256,
                        12582912,
                        1965688,
                    )
                    // Scrollable column with the search state or the results.
                    val scrollModifier = androidx.compose.foundation.a_2.k(
                        androidx.compose.foundation.layout.c_2.c,
                        androidx.compose.foundation.a_2.j(composer),
                        true,
                    )
                    // The column's modifier wraps the base layout value with a_2.j(composer) and
                    // true. It then goes through the same node sequence as in kind 3.
                    val columnPolicy = u.q_2.a(u.i_2.c, e0.c_2.s, composer, 0)
                    val columnHash = java.lang.Long.hashCode(composer.R)
                    val columnLocals = composer.l()
                    val columnModifier = e0.a_2.c(composer, scrollModifier)
                    val createNode = D0.j_2.b
                    composer.Y()
                    if (composer.Q) {
                        composer.k(createNode)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = D0.j_2.f
                    S.b_2.t(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = D0.j_2.e
                    S.b_2.t(setLocals, composer, columnLocals)
                    val setKeyHash = D0.j_2.g
                    if (composer.Q || composer.K() != columnHash) {
                        Z4.a_2.v(columnHash, composer, columnHash, setKeyHash)
                    }
                    val setModifier = D0.j_2.d
                    S.b_2.t(setModifier, composer, columnModifier)
                    // The cases are checked in this order. A blank query shows the hint even if
                    // results exist. A running search with no results shows the progress row. No
                    // results with no running search shows the not-found text. Any non-empty
                    // results list shows the card, whether or not searching is still true.
                    if ((query.value as String).isBlank()) {
                        composer.W(-483418125)
                        AppComponents.emptyHint(
                            390,
                            24,
                            null,
                            composer,
                            null,
                            "Ort suchen",
                            "Name einer Bar, eines Caf\u00e9s oder eine Adresse eingeben.",
                            L4_2.I(),
                        )
                        composer.q(false)
                    } else if (searching.value as Boolean && (results.value as List<*>).isEmpty()) {
                        composer.W(-483413086)
                        // Row with a progress indicator while the search runs.
                        val loadingModifier = androidx.compose.foundation.layout.b_2.h(
                            androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f),
                            24f,
                        )
                        // The loading row gets its own policy and modifier but reuses createNode
                        // and the setter values taken for the column.
                        val rowPolicy = u.d0_2.a(u.i_2.d, e0.c_2.p, composer, 6)
                        val rowHash = java.lang.Long.hashCode(composer.R)
                        val rowLocals = composer.l()
                        val rowModifier = e0.a_2.c(composer, loadingModifier)
                        composer.Y()
                        if (composer.Q) {
                            composer.k(createNode)
                        } else {
                            composer.i0()
                        }
                        S.b_2.t(setMeasurePolicy, composer, rowPolicy)
                        S.b_2.t(setLocals, composer, rowLocals)
                        if (composer.Q || composer.K() != rowHash) {
                            Z4.a_2.v(rowHash, composer, rowHash, setKeyHash)
                        }
                        S.b_2.t(setModifier, composer, rowModifier)
                        i1_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        // The row's q(true) comes before the group's q(false), in the reverse of
                        // the order in which the row and the W group were opened.
                        composer.q(true)
                        composer.q(false)
                    } else if ((results.value as List<*>).isEmpty()) {
                        composer.W(-483407951)
                        AppComponents.infoText(
                            "F\u00fcr diesen Ort wurden keine Koordinaten gefunden.",
                            androidx.compose.foundation.layout.b_2.h(modifierCompanion, padding),
                            0,
                            null,
                            null,
                            composer,
                            54,
                            28,
                        )
                        composer.q(false)
                    } else {
                        composer.W(-483403307)
                        // The card content receives results, onPick and onDone, so choosing a
                        // result is handled inside the card and not here.
                        AppComponents.card(
                            null,
                            null,
                            a0.h_2.d(-838990042, app.imageload.ComposeContentLambda(results, onPick, onDone, 9), composer),
                            composer,
                            384,
                            3,
                        )
                        composer.q(false)
                    }
                    // Ends the column started above, after whichever of the four branches ran.
                    composer.q(true)
                } else {
                    composer.Q()
                }
                return Unit
            }

            else -> {
                // Any kind not matched above lands here, including 6, so the slots must hold a
                // repository, a meetup, a store and two instants for these casts to pass.
                val repository = first as AccountRepository
                val meetup = second as Meetup
                val store = fourth as app.screens.ItemStore
                val earliest = fifth as Instant?
                val latest = sixth as Instant?
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val fontWeight = S0.A_2.m
                    val fontSize = r3.c(17)
                    // The heading is laid out above the card, with a modifier that sets full width
                    // and then adds the 8f value through b_2.l.
                    f2_2.b(
                        "Wann st\u00f6\u00dft du ungef\u00e4hr dazu?",
                        androidx.compose.foundation.layout.b_2.l(
                            androidx.compose.foundation.layout.c_2.c(e0.o_2.a, 1.0f),
                            0.0f,
                            8f,
                            0.0f,
                            0.0f,
                            13,
                        ),
                        0L,
                        fontSize,
                        fontWeight,
                        null,
                        0L,
                        null,
                        a1.k_2(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        199734,
                        0,
                        130516,
                    )
                    val arrival = third
                    // The card's content is built from earliest, latest and the arrival state.
                    AppComponents.card(
                        null,
                        null,
                        a0.h_2.d(-728594186, app.imageload.ComposeContentLambda(earliest, latest, arrival, 8), composer),
                        composer,
                        384,
                        3,
                    )
                    // Kotlin's or on Booleans does not short-circuit, so h(repository), h(meetup)
                    // and f(store) are all called in every pass. The confirm job is rebuilt if any
                    // of them returns true.
                    val inputsChanged = composer.h(repository) or composer.h(meetup) or composer.f(store)
                    var onConfirm = composer.K()
                    if (inputsChanged || onConfirm === S.j_2.a) {
                        // The job captures the repository, meetup, store and arrival state, with
                        // null as its last argument.
                        onConfirm = JoinLaterStatusJob(repository, meetup, store, arrival, null)
                        composer.f0(onConfirm)
                    }
                    // The repository is also passed to the confirm button as its first argument,
                    // in addition to being captured by the job.
                    FormControls.confirmButton(
                        repository,
                        "Best\u00e4tigen",
                        onConfirm as B4.k_2<Any?, Any?>,
                        null,
                        false,
                        null,
                        null,
                        composer,
                        48,
                        120,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
