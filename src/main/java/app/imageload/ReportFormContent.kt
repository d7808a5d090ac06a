/*
 * Draws one of eleven form pieces, picked by variant, as a three-argument function over one shared
 * state holder that its callbacks read and write. Every branch casts p2 to S.p_2 and p3 to the Int
 * changed flags, runs its body only when composer.N returns true, and calls composer.Q()
 * otherwise. Text fields, a color swatch row, an icon grid, category tiles, a search hint, a
 * segmented channel picker and a details toggle each get their own branch. Variant 3 draws no
 * content of its own beyond its layout call and nests variant 4 of this class over the same state.
 * Callbacks are rebuilt only on the checks shown in each branch.
 */
package app.imageload

import android.os.Build
import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.User
import components.LabelContent
import lambdas.StateSetter
import lambdas.ValueSetter
import app.meetup.ui.MeetupScreens
import model.DeviceInfo
import app.meetup2.MeetupCategory
import model.ReportChannel
import outlines.ComposeOutlines
import app.blocking.ReportFieldSetter
import app.blocking.SettingsScreens
import theme.AppColors
import app.theme.AppTheme
import app.ui2.AvailabilityScreensKt
import ui.SelectCategoryAction

/**
 * The type state.value must have depends on variant: String for 0, 1, 2, 4, 6, 7 and 9,
 * MeetupCategory for 5, ReportChannel for 8, and Boolean for any other value, so a mismatched
 * pairing throws ClassCastException at that branch's cast; variant 3 only hands state on.
 */
class ReportFormContent(
    val state: S.Z_2<Any?>,
    val variant: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Only variant 8 reads p1, and every path returns Unit.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        // Both are read once before the when, so all branches start from the same base modifier
        // and compare composer.K() results by identity against the same object.
        val modifier = e0.o_2.a
        val empty = S.j_2.a
        when (variant) {
            0 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                // The second argument is false only when bit 4 of changed is set and bit 0 is
                // clear: 16 and 0x11 = 16 gives false, while 17 gives 17 and so true; the other
                // single-scope branches use the same check.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val value = state.value as String
                    val colors = FormStyles.textFieldColors(composer)
                    val fieldModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val keyboardOptions = z.W_2(2, 0, 0, 126)
                    val stateChanged = composer.f(state)
                    var onValueChange = composer.K()
                    // A new StateSetter is made only when composer.f(state) is true or
                    // composer.K() returned the very object held in empty, and is then passed to
                    // composer.f0; otherwise the object from composer.K() is used as the callback.
                    if (stateChanged || onValueChange === empty) {
                        // Variant 1 builds the same setter with 9 instead of 10.
                        onValueChange = StateSetter(state, 10)
                        composer.f0(onValueChange)
                    }
                    O.a2_2.a(
                        value, onValueChange as (Any?) -> Any?, fieldModifier, false, null, FormLabels.primaryLabel,
                        null, null, keyboardOptions, null, true, 0, 0, null, colors,
                        composer, 12583296, 12779520, 4030328,
                    )
                } else {
                    composer.Q()
                }
            }
            1 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val value = state.value as String
                    val colors = FormStyles.textFieldColors(composer)
                    val fieldModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val keyboardOptions = z.W_2(0, 0, 0, 124)
                    val stateChanged = composer.f(state)
                    var onValueChange = composer.K()
                    // Same rebuild rule as variant 0; only the keyboard options, the setter
                    // argument 9 and FormLabels.secondaryLabel differ.
                    if (stateChanged || onValueChange === empty) {
                        onValueChange = StateSetter(state, 9)
                        composer.f0(onValueChange)
                    }
                    O.a2_2.a(
                        value, onValueChange as (Any?) -> Any?, fieldModifier, false, null, FormLabels.secondaryLabel,
                        null, null, keyboardOptions, null, true, 0, 0, null, colors,
                        composer, 12583296, 12582912, 4030328,
                    )
                } else {
                    composer.Q()
                }
            }
            2 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val padded = androidx.compose.foundation.layout.b_2.h(modifier, 16f)
                    val rowPolicy = u.d0_2.a(u.i_2.g(12f), e0.c_2.p, composer, 6)
                    // keyHash, locals and materialized are all computed before composer.Y() so the
                    // three S.b_2.t calls after it can use them.
                    val keyHash = composer.R.hashCode()
                    val locals = composer.l()
                    val materialized = e0.a_2.c(composer, padded)
                    val factory = D0.j_2.b
                    // Emits the row node with its measure policy, locals and modifier
                    composer.Y()
                    if (composer.Q) {
                        composer.k(factory)
                    } else {
                        composer.i0()
                    }
                    S.b_2.t(D0.j_2.f, composer, rowPolicy)
                    S.b_2.t(D0.j_2.e, composer, locals)
                    val setKeyHash = D0.j_2.g
                    if (composer.Q || composer.K() != keyHash) {
                        ComposeOutlines.setKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    S.b_2.t(D0.j_2.d, composer, materialized)
                    composer.W(-1039110401)
                    // Swatches follow the order of User.avatarColors; an empty list draws none.
                    for (color in User.avatarColors) {
                        val sized = androidx.compose.foundation.layout.c_2.g(modifier, 32f)
                        val shape = y.e_2.a
                        val swatch = s2.x5_2.b(
                            androidx.compose.foundation.a_2.b(
                                s2.u4_2.a(sized, shape),
                                AppTheme.colorFor(color, composer),
                                l0.m_2.a,
                            ),
                            if (state.value as String == color) 3f else 0f,
                            (composer.j(O.P_2.a) as O.N_2).o,
                            shape,
                        )
                        // Both state and color go into SelectStringAction, so a change reported
                        // for either one rebuilds the action.
                        val keysChanged = composer.f(state) or composer.f(color)
                        var onClick = composer.K()
                        if (keysChanged || onClick === empty) {
                            onClick = SelectStringAction(color, state, 0)
                            composer.f0(onClick)
                        }
                        u.m_2.a(
                            androidx.compose.foundation.a_2.d(swatch, false, null, null, onClick as () -> Any?, 15),
                            composer,
                            0,
                        )
                    }
                    // These two calls come in the reverse order of W(-1039110401) and Y() above.
                    composer.q(false)
                    composer.q(true)
                } else {
                    composer.Q()
                }
            }
            3 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The same 12f serves as the padding and both spacing arguments.
                    val spacing = 12f
                    u.c_2.a(
                        androidx.compose.foundation.layout.b_2.h(modifier, spacing),
                        u.i_2.g(spacing),
                        u.i_2.g(spacing),
                        null,
                        0,
                        0,
                        a0.h_2.d(326282017, ReportFormContent(state, 4), composer),
                        composer,
                        1573302,
                        56,
                    )
                } else {
                    composer.Q()
                }
            }
            4 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // One 48f box per name in Circle.iconNames; selected holds for the name equal
                    // to the current state string.
                    for (iconName in Circle.iconNames) {
                        val selected = iconName == state.value as String
                        val sized = androidx.compose.foundation.layout.c_2.g(modifier, 48f)
                        val radius = 14f
                        val clipped = s2.u4_2.a(sized, y.e_2.a(radius))
                        val background: Long
                        // Each branch calls W with its own key and both reach the single q(false)
                        // below, so either path makes one W and one q(false).
                        if (selected) {
                            composer.W(-422856444)
                            // The selected box uses accent passed through l0.r_2.b with 0.18f, the
                            // others the plain surface color.
                            background = l0.r_2.b(0.18f, (composer.j(AppTheme.LocalAppColors) as AppColors).accent)
                        } else {
                            composer.W(-422855334)
                            background = (composer.j(AppTheme.LocalAppColors) as AppColors).surface
                        }
                        composer.q(false)
                        val filled = androidx.compose.foundation.a_2.b(clipped, background, l0.m_2.a)
                        val borderWidth = 2f
                        val borderColor: Long
                        // Here each branch has its own q(false), before or after the color is
                        // read, keeping one W and one q(false) per path.
                        if (selected) {
                            composer.W(-422852873)
                            borderColor = (composer.j(AppTheme.LocalAppColors) as AppColors).accent
                            composer.q(false)
                        } else {
                            composer.W(-422852292)
                            composer.q(false)
                            // Unselected boxes still get the 2f width, so only the border color
                            // differs between the two states.
                            borderColor = l0.r_2.f
                        }
                        val bordered = s2.x5_2.b(filled, borderWidth, borderColor, y.e_2.a(radius))
                        val keysChanged = composer.f(state) or composer.f(iconName)
                        var onClick = composer.K()
                        if (keysChanged || onClick === empty) {
                            // Variant 2 builds the same action type with 0 as its third argument.
                            onClick = SelectStringAction(iconName, state, 1)
                            composer.f0(onClick)
                        }
                        val clickable =
                            androidx.compose.foundation.a_2.d(bordered, false, null, null, onClick as () -> Any?, 15)
                        val boxPolicy = u.m_2.d(e0.c_2.k, false)
                        val keyHash = composer.R.hashCode()
                        val locals = composer.l()
                        val materialized = e0.a_2.c(composer, clickable)
                        val factory = D0.j_2.b
                        // Emits the box node with its measure policy, locals and modifier
                        composer.Y()
                        if (composer.Q) {
                            composer.k(factory)
                        } else {
                            composer.i0()
                        }
                        S.b_2.t(D0.j_2.f, composer, boxPolicy)
                        S.b_2.t(D0.j_2.e, composer, locals)
                        val setKeyHash = D0.j_2.g
                        // setKeyHash runs when composer.Q is true or composer.K() returns a value
                        // other than keyHash, and is skipped when a later pass finds the same
                        // hash.
                        if (composer.Q || composer.K() != keyHash) {
                            ComposeOutlines.setKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        S.b_2.t(D0.j_2.d, composer, materialized)
                        val icon = AvailabilityScreensKt.circleIcon(iconName)
                        val tint: Long
                        // Tint follows the same selected test: accent when selected, secondaryText
                        // otherwise.
                        if (selected) {
                            composer.W(1932442013)
                            tint = (composer.j(AppTheme.LocalAppColors) as AppColors).accent
                        } else {
                            composer.W(1932442716)
                            tint = (composer.j(AppTheme.LocalAppColors) as AppColors).secondaryText
                        }
                        composer.q(false)
                        O.j0_2.b(icon, null, null, tint, composer, 48, 4)
                        // Each loop pass ends with q(true), after the Y() made for that pass's box
                        // and its icon.
                        composer.q(true)
                    }
                } else {
                    composer.Q()
                }
            }
            5 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Tiles follow MeetupCategory.entries in declaration order; every tile gets
                    // c_2.k(104f) and size 84f, selected or not.
                    for (category in MeetupCategory.entries) {
                        val selected = category == state.value as MeetupCategory
                        val tileModifier = androidx.compose.foundation.layout.c_2.k(104f)
                        val tileSize = 84f
                        // This action is checked against the category's ordinal alone, unlike the
                        // other branches, which also check state.
                        val ordinalChanged = composer.d(category.ordinal)
                        var onSelect = composer.K()
                        if (ordinalChanged || onSelect === empty) {
                            onSelect = SelectCategoryAction(category, state, 0)
                            composer.f0(onSelect)
                        }
                        MeetupScreens.categoryTile(
                            category,
                            selected,
                            tileModifier,
                            tileSize,
                            onSelect as () -> Any?,
                            composer,
                            3456,
                        )
                    }
                } else {
                    composer.Q()
                }
            }
            6 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // An empty state string shows the longer hint about searching by name or
                    // @handle; any other string, such as "ab", shows the short no-results text.
                    AvailabilityScreensKt.hintText(
                        if ((state.value as String).isEmpty()) {
                            "Noch niemand hat ein Kennzeichen. Suche nach Name oder @Nutzername."
                        } else {
                            "Niemand gefunden."
                        },
                        null,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        30,
                    )
                } else {
                    composer.Q()
                }
            }
            7 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val value = state.value as String
                    val colors = FormStyles.textFieldColors(composer)
                    val fieldModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val stateChanged = composer.f(state)
                    var onValueChange = composer.K()
                    if (stateChanged || onValueChange === empty) {
                        // ReportFieldSetter gets 0 here, 5 in variant 9 and 4 in the toggle
                        // branch, always with the shared state.
                        onValueChange = ReportFieldSetter(state, 0)
                        composer.f0(onValueChange)
                    }
                    // Unlike variants 0 and 1, no keyboard options are passed and the boolean
                    // after them is false; this short-text field passes 6 and 3, the long-text one
                    // in variant 9 passes 12 and 5.
                    O.a2_2.a(
                        value, onValueChange as (Any?) -> Any?, fieldModifier, false, null, SettingsScreens.shortTextLabel,
                        null, null, null, null, false, 6, 3, null, colors,
                        composer, 12583296, 905969664, 3407736,
                    )
                } else {
                    composer.Q()
                }
            }
            8 -> {
                val rowScope = p1 as O.J1_2
                val composer = p2 as S.p_2
                var changed = p3 as Int
                // When bits 1 and 2 of changed are both clear, the scope's result is folded in: 4
                // if composer.f(rowScope) is true, else 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(rowScope)) 4 else 2)
                }
                // Example: changed = 16 with composer.f false becomes 18, and 18 and 0x13 = 18, so
                // the second argument is false; with composer.f true it becomes 20, and 20 and
                // 0x13 = 16, so true.
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    ReportChannel.entries.forEachIndexed { index, channel ->
                        val selected = state.value as ReportChannel == channel
                        val stateChanged = composer.f(state)
                        // The action is rebuilt on a change in the channel's ordinal or in state;
                        // both go into ValueSetter with the fixed first argument 26.
                        val keysChanged = composer.d(channel.ordinal) or stateChanged
                        var onClick = composer.K()
                        if (keysChanged || onClick === empty) {
                            onClick = ValueSetter(26, channel, state)
                            composer.f0(onClick)
                        }
                        val onSelect = onClick as () -> Any?
                        val segmentDefaults = O.s1.a
                        val count = ReportChannel.entries.size
                        val segmentDimension = R.k_2.a
                        val baseShape = O.D1_2.b(5, composer) as y.d_2
                        var shape: l0.J_2 = baseShape
                        // Only the outer segments keep rounded corners on their outer side
                        if (count != 1) {
                            // With three channels, index 0 copies baseShape with two corner
                            // arguments set to zero, index 2 gets O.D1_2.a(baseShape) and index 1
                            // gets l0.m_2.a; a single channel keeps baseShape.
                            if (index == 0) {
                                val zero = 0.0f
                                shape = y.d_2.b(baseShape, null, y.b_2(zero), y.b_2(zero), null, 9)
                            } else {
                                shape = if (index == count - 1) O.D1_2.a(baseShape) else l0.m_2.a
                            }
                        }
                        // changed and 0xe keeps bits 1 to 3, so the scope bit set above reaches
                        // O.A1_2.a.
                        O.A1_2.a(
                            rowScope, selected, onSelect, shape, null, false, null, null, null,
                            a0.h_2.d(1548192157, LabelContent(20, channel), composer),
                            composer, changed and 0xe,
                        )
                    }
                } else {
                    composer.Q()
                }
            }
            9 -> {
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val value = state.value as String
                    val colors = FormStyles.textFieldColors(composer)
                    val fieldModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val stateChanged = composer.f(state)
                    var onValueChange = composer.K()
                    if (stateChanged || onValueChange === empty) {
                        onValueChange = ReportFieldSetter(state, 5)
                        composer.f0(onValueChange)
                    }
                    O.a2_2.a(
                        value, onValueChange as (Any?) -> Any?, fieldModifier, false, null, SettingsScreens.longTextLabel,
                        null, null, null, null, false, 12, 5, null, colors,
                        composer, 12583296, 905969664, 3407736,
                    )
                } else {
                    composer.Q()
                }
            }
            else -> {
                // Reached for any variant outside 0 to 9, such as 10; the Boolean state drives the
                // toggle and decides whether the details rows appear.
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val checked = state.value as Boolean
                    val stateChanged = composer.f(state)
                    var onToggle = composer.K()
                    if (stateChanged || onToggle === empty) {
                        onToggle = ReportFieldSetter(state, 4)
                        composer.f0(onToggle)
                    }
                    AvailabilityScreensKt.toggleRow(
                        "Technische Angaben mitsenden",
                        checked,
                        false,
                        onToggle as (Any?) -> Any?,
                        composer,
                        6,
                    )
                    // Each path calls W with its own key and both reach the single q(false) below.
                    if (state.value as Boolean) {
                        composer.W(-1178596868)
                        AvailabilityScreensKt.divider(0, composer)
                        val fields = DeviceInfo.fields
                        // The version text is a fixed literal in this code.
                        AvailabilityScreensKt.infoRow(6, 12, null, composer, "App-Version", "2.0.5 (10)", null)
                        AvailabilityScreensKt.divider(0, composer)
                        // Build.VERSION.RELEASE is read while drawing, so a device reporting "14"
                        // shows "Android 14".
                        AvailabilityScreensKt.infoRow(
                            6, 12, null, composer, "System", "Android " + Build.VERSION.RELEASE, null,
                        )
                        AvailabilityScreensKt.divider(0, composer)
                        AvailabilityScreensKt.infoRow(6, 12, null, composer, "Gerät", DeviceInfo.deviceName(), null)
                    } else {
                        composer.W(-1198109043)
                    }
                    composer.q(false)
                } else {
                    composer.Q()
                }
            }
        }
        return Unit
    }
}
