/*
 * Renders the circle detail screen as a vertically scrolling column. It starts with a sky header
 * whose action and info slots come from HeaderActionSlot and CircleInfoSlot. A padded inner column
 * follows, holding the id row, the overview, an optional description, the member section, an owner
 * hint and a danger-coloured delete or leave action row, with a loading overlay emitted last. The
 * constructor captures everything the body reads, and invoke receives the composer and change
 * flags. Each of the three layouts (outer column, inner column, action row) is opened with the
 * same Y, node creation or i0, policy, local map, key hash and modifier sequence.
 */
package app.invite

import com.lansania.einglas.data.Circle
import app.meetup2.CircleController
import app.meetup2.CircleSelection
import app.screens.ItemStore
import app.ui2.AppComponents
import app.ui2.BottomBarDimens
import app.ui2.MeetupScreens
import app.ui2.Spacing
import app.theme.AppFonts
import app.theme.MeetupColors

/**
 * CircleDetailContent.
 *
 * Beschreibung: Mini component that renders the header and contextual sections of the circle detail area.
 */
class CircleDetailContent(
    val scrollState: p.E0_2,
    val bottomInset: Float,
    val circle: Circle,
    val itemStore: ItemStore,
    val isSelected: Boolean,
    val colors: MeetupColors,
    val controller: CircleController,
    val isOwner: Boolean,
    val members: ArrayList<*>,
    val exitDialogState: S.Z_2<Boolean>,
    val isLoaded: S.S0_2<Boolean>,
) : (androidx.compose.foundation.layout.a_2, S.p_2, Int) -> Unit {
    override fun invoke(scope: androidx.compose.foundation.layout.a_2, composer: S.p_2, changed: Int) {
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            // Bottom padding is 24 + bottomInset + BottomBarDimens.height, so the last row can
            // scroll clear of the bottom bar; for example, with bottomInset 16 and a bar height of
            // 56 the column ends with 96 of padding, while the other three sides stay at 0.
            val columnModifier = androidx.compose.foundation.layout.b_2.l(
                androidx.compose.foundation.a_2.k(androidx.compose.foundation.layout.c_2.c, scrollState, true),
                0.0f, 0.0f, 0.0f, 24 + bottomInset + BottomBarDimens.height, 7
            )
            val sectionGap = Spacing.sectionGap
            val columnArrangement = u.i_2.g(sectionGap)
            val alignStart = e0.c_2.s
            // Children are stacked with Spacing.sectionGap between them and aligned to the start;
            // the inner column at 76 reuses the same gap and alignment.
            val columnPolicy = u.q_2.a(columnArrangement, alignStart, composer, 6)
            val keyHash = composer.R.hashCode()
            val localMap = composer.l()
            val materialized = e0.a_2.c(composer, columnModifier)
            val nodeFactory = D0.j_2.b
            composer.Y()
            if (composer.Q) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            val setMeasurePolicy = D0.j_2.f
            S.b_2.t(setMeasurePolicy, composer, columnPolicy)
            val setLocalMap = D0.j_2.e
            S.b_2.t(setLocalMap, composer, localMap)
            val setKeyHash = D0.j_2.g
            // The key hash is written only when a node is being created or when the value read
            // back differs from keyHash, so an unchanged key causes no write; the inner column and
            // the action row repeat this check.
            if (composer.Q || composer.K() != keyHash) {
                Z4.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = D0.j_2.d
            S.b_2.t(setModifier, composer, materialized)
            // The selection is read once here and used later only for the owner hint condition at
            // 107.
            val selection = circle.selection
            // SkyHeader gets the circle name and two slot lambdas: HeaderActionSlot with variant
            // 1, and CircleInfoSlot with variant 0, which draws the badge and member count row
            // rather than the selection label.
            AppComponents.SkyHeader(
                circle.name, null, null, false, false, false,
                a0.h_2.d(1272987417, HeaderActionSlot(itemStore, 1), composer),
                a0.h_2.d(-264876080, CircleInfoSlot(circle, isSelected, colors, 0), composer),
                composer, 14155776, 62
            )

            val modifierBase = e0.o_2.a
            // Full width with horizontal padding Spacing.screenPadding, so the sections below are
            // inset, while the outer column above pads only its bottom.
            val innerModifier = androidx.compose.foundation.layout.b_2.j(
                androidx.compose.foundation.layout.c_2.c(modifierBase, 1.0f),
                Spacing.screenPadding, 0.0f, 2
            )
            val innerPolicy = u.q_2.a(u.i_2.g(sectionGap), alignStart, composer, 6)
            val innerKeyHash = composer.R.hashCode()
            val innerLocalMap = composer.l()
            val innerMaterialized = e0.a_2.c(composer, innerModifier)
            composer.Y()
            if (composer.Q) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            S.b_2.t(setMeasurePolicy, composer, innerPolicy)
            S.b_2.t(setLocalMap, composer, innerLocalMap)
            if (composer.Q || composer.K() != innerKeyHash) {
                Z4.a_2.v(innerKeyHash, composer, innerKeyHash, setKeyHash)
            }
            S.b_2.t(setModifier, composer, innerMaterialized)
            MeetupScreens.CircleIdRow(controller, circle.id, null, composer, 0, 4)
            CircleSections.Overview(controller, circle, composer, 0)
            // The description text is emitted only for a non-empty description. Each branch opens
            // its own W group, and the single q(false) at 105 closes whichever one ran.
            if (circle.description.length > 0) {
                composer.W(1580242381)
                O.f2_2.b(
                    circle.description,
                    androidx.compose.foundation.layout.b_2.j(modifierBase, 4.0f, 0.0f, 2),
                    colors.textSecondary, s2.r3.c(14), null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 3120, 0, 131056
                )
            } else {
                composer.W(1562315112)
            }
            composer.q(false)
            // Only members.size is passed on; the list's contents are never read here.
            CircleSections.Members(controller, circle, isOwner, members.size, composer, 0)
            // The selection hint appears only when the viewer is the owner and the selection
            // equals CircleSelection.SELECTED; every other combination takes the empty branch.
            if (isOwner && selection == CircleSelection.SELECTED) {
                composer.W(1580544817)
                O.f2_2.b(
                    selection.hint,
                    androidx.compose.foundation.layout.b_2.j(modifierBase, Spacing.contentPadding, 0.0f, 2),
                    colors.textSecondary, s2.r3.c(13), null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 3120, 0, 131056
                )
            } else {
                composer.W(1562315112)
            }
            composer.q(false)

            // The action panel spans the full width and sits sectionGap below whatever section
            // precedes it.
            val panel = AppComponents.panelBackground(
                androidx.compose.foundation.layout.b_2.l(
                    androidx.compose.foundation.layout.c_2.c(modifierBase, 1.0f),
                    0.0f, sectionGap, 0.0f, 0.0f, 13
                ),
                false, composer, 3
            )
            val buttonRole = L0.g_2(0)
            // The click handler is rebuilt only when ownerChanged is true or the stored value is
            // the S.j_2.a marker. Otherwise the previously stored CircleExitClick is reused, so it
            // always carries the current isOwner together with exitDialogState.
            val ownerChanged = composer.g(isOwner)
            var onClick = composer.K()
            if (ownerChanged || onClick === S.j_2.a) {
                onClick = CircleExitClick(isOwner, exitDialogState, 0)
                composer.f0(onClick)
            }
            // The panel is made clickable with buttonRole and onClick, constrained with 50.0f and
            // an unset NaN second bound, and then padded horizontally by Spacing.contentPadding.
            @Suppress("UNCHECKED_CAST")
            val actionModifier = androidx.compose.foundation.layout.b_2.j(
                androidx.compose.foundation.layout.c_2.e(
                    androidx.compose.foundation.a_2.d(panel, false, null, buttonRole, onClick as () -> Unit, 11),
                    50.0f, Float.NaN
                ),
                Spacing.contentPadding, 0.0f, 2
            )
            val alignCenter = e0.c_2.q
            val rowPolicy = u.d0_2.a(u.i_2.d, alignCenter, composer, 54)
            val rowKeyHash = composer.R.hashCode()
            val rowLocalMap = composer.l()
            val rowMaterialized = e0.a_2.c(composer, actionModifier)
            composer.Y()
            if (composer.Q) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            S.b_2.t(setMeasurePolicy, composer, rowPolicy)
            S.b_2.t(setLocalMap, composer, rowLocalMap)
            if (composer.Q || composer.K() != rowKeyHash) {
                Z4.a_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            S.b_2.t(setModifier, composer, rowMaterialized)

            // Delete icon for owners, leave icon otherwise; each vector is built once and cached.
            var actionIcon: r0.f_2?
            if (isOwner) {
                actionIcon = app.support2.L3_2.a
                if (actionIcon == null) {
                    // Builds a 24 by 24 vector named "Filled.Delete"; the path gets a solid fill,
                    // and builder.b() produces the finished icon that is then stored in the shared
                    // slot.
                    val builder = r0.e_2("Filled.Delete", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = r0.G_2.a
                    val fill = l0.L(l0.r_2.b)
                    val path = B1.a_2.d(6.0f, 19.0f)
                    path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.e(8.0f)
                    path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.k(7.0f)
                    path.d(6.0f)
                    path.l(12.0f)
                    path.a()
                    path.h(19.0f, 4.0f)
                    path.e(-3.5f)
                    path.g(-1.0f, -1.0f)
                    path.e(-5.0f)
                    path.g(-1.0f, 1.0f)
                    path.d(5.0f)
                    path.l(2.0f)
                    path.e(14.0f)
                    path.k(4.0f)
                    path.a()
                    r0.e_2.a(builder, path.a, fill)
                    actionIcon = builder.b()
                    app.support2.L3_2.a = actionIcon
                }
            } else {
                actionIcon = s2.p3_2.a
                if (actionIcon == null) {
                    // Same construction as the delete icon, except this builder passes true where
                    // the delete builder passes false, and it starts its path from a different
                    // helper.
                    val builder = r0.e_2("AutoMirrored.Filled.ExitToApp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                    val fillType = r0.G_2.a
                    val fill = l0.L(l0.r_2.b)
                    val path = Z4.T_2(2)
                    path.h(10.09f, 15.59f)
                    path.f(11.5f, 17.0f)
                    path.g(5.0f, -5.0f)
                    path.g(-5.0f, -5.0f)
                    path.g(-1.41f, 1.41f)
                    path.f(12.67f, 11.0f)
                    path.d(3.0f)
                    path.l(2.0f)
                    path.e(9.67f)
                    path.g(-2.58f, 2.59f)
                    path.a()
                    path.h(19.0f, 3.0f)
                    path.d(5.0f)
                    path.c(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.l(4.0f)
                    path.e(2.0f)
                    path.k(5.0f)
                    path.e(14.0f)
                    path.l(14.0f)
                    path.d(5.0f)
                    path.l(-4.0f)
                    path.d(3.0f)
                    path.l(4.0f)
                    path.c(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                    path.e(14.0f)
                    path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.k(5.0f)
                    path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.a()
                    r0.e_2.a(builder, path.a, fill)
                    actionIcon = builder.b()
                    s2.p3_2.a = actionIcon
                }
            }
            // Whichever icon was chosen is drawn at size 20, tinted colors.danger, with no content
            // description.
            O.j0_2.b(
                actionIcon, null, androidx.compose.foundation.layout.c_2.g(modifierBase, 20.0f),
                colors.danger, composer, 432, 0
            )
            // An 8-wide spacer separates the icon from the label.
            u.c_2.c(composer, androidx.compose.foundation.layout.c_2.k(8.0f))
            // Owners see "Kreis löschen" (delete circle) and everyone else sees "Kreis verlassen"
            // (leave circle), matching the icon picked above.
            val actionLabel = if (isOwner) "Kreis l\u00f6schen" else "Kreis verlassen"
            O.f2_2.b(
                actionLabel, null, colors.danger, s2.r3.c(16), S0.A_2.n, AppFonts.title, 0L, null, null,
                0L, 0, false, 0, 0, null, composer, 1772544, 0, 130962
            )
            // There is one q(true) for each of the three Y() openings above, closed innermost
            // first: action row, inner column, outer column.
            composer.q(true)
            composer.q(true)
            composer.q(true)
            // The overlay is shown while isLoaded.value is false; it is emitted after the outer
            // column closes, so it lies outside the scrolling content.
            AppComponents.LoadingOverlay(!isLoaded.value, composer, 0)
        } else {
            // When the check at 34 fails, nothing is laid out and only composer.Q() runs.
            composer.Q()
        }
    }
}
