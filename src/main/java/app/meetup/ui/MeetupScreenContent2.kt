/*
 * Lays out the body of a meetup screen inside a box scope. The outer column gets a modifier built
 * from `refreshState` and contains two nodes. The first is a header box that draws a backdrop
 * coloured from `meetup.color`, with the title column pushed down by `topInset + 60`. The second
 * is a padded content column holding the summary, details and overview sections, the participant
 * section when a participant exists, and a trailing spacer sized from the bottom bar height. Each
 * node is opened with `composer.Y()` and closed with `composer.q(true)` in strict nesting order.
 * The participant section's toggle callback flips the shared `menuExpanded` state.
 */
package app.meetup.ui

import android.content.Context
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.Participant
import components.ColorHeader
import components.Dimens
import components.MeetupCards
import components.ScreenKit
import components.StateLambda
import theme.MeetupColors
import viewmodel.MeetupViewModel

class MeetupScreenContent2(
    @JvmField val refreshState: p.E0_2,
    @JvmField val meetup: Meetup,
    @JvmField val topInset: Float,
    @JvmField val viewModel: MeetupViewModel,
    @JvmField val showActions: Boolean,
    @JvmField val canEdit: Boolean,
    @JvmField val context: Context,
    @JvmField val participant: Participant?,
    @JvmField val menuExpanded: S.Z_2<Boolean>,
    @JvmField val callbacks: j0.m_2
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val boxScope = p0 as androidx.compose.foundation.layout.a_2
        val composer = p1 as S.p_2
        // `p2` is cast in the first operand, and that cast lets the second operand use it as
        // `Int`. When `composer.N` returns false, only `composer.Q()` runs.
        if (!composer.N(p2 as Int and 1, (p2 and 0x11) != 16)) {
            composer.Q()
        } else {
            // The outer column's modifier combines `refreshState` with the flag `true`, and the
            // result is then passed through `u.c_2.i`.
            val modifierK2 = androidx.compose.foundation.a_2.k(
                androidx.compose.foundation.layout.c_2.c,
                refreshState,
                true
            )
            val col1 = u.c_2.i(modifierK2)
            val measurePolicy = u.q_2.a(
                u.i_2.c,
                e0.c_2.s,
                composer,
                0
            )
            // Outer scrolling column
            val columnHash = composer.R.hashCode()
            val columnLocals = composer.l()
            val columnModifier = e0.a_2.c(composer, col1)
            val factory = D0.j_2.b
            // This `Y()` is closed by the final `q(true)`. The header box (393) and its title
            // column (434) close at 448 and 447, and the content column (472) closes at 517.
            composer.Y()
            if (composer.Q) {
                composer.k(factory)
            } else {
                composer.i0()
            }
            // These setters and `factory` are kept in locals so the three inner nodes can reuse
            // them in the same open sequence.
            val setMeasurePolicy = D0.j_2.f
            S.b_2.t(setMeasurePolicy, composer, measurePolicy)
            val setLocals = D0.j_2.e
            S.b_2.t(setLocals, composer, columnLocals)
            val setHash = D0.j_2.g
            if (composer.Q || composer.K() != columnHash) {
                Z4.a_2.v(columnHash, composer, columnHash, setHash)
            }
            val setModifier = D0.j_2.d
            S.b_2.t(setModifier, composer, columnModifier)

            val alignment3 = e0.o_2.a
            val fraction = 1.0f
            val modifierC2 = androidx.compose.foundation.layout.c_2.c(
                alignment3,
                fraction
            )
            // Header box: colored backdrop with the title column on top of it
            val boxPolicy = u.m_2.d(e0.c_2.g, false)
            val boxHash = composer.R.hashCode()
            val boxLocals = composer.l()
            val boxModifier = e0.a_2.c(composer, modifierC2)
            composer.Y()
            if (composer.Q) {
                composer.k(factory)
            } else {
                composer.i0()
            }
            S.b_2.t(setMeasurePolicy, composer, boxPolicy)
            S.b_2.t(setLocals, composer, boxLocals)
            if (composer.Q || composer.K() != boxHash) {
                Z4.a_2.v(boxHash, composer, boxHash, setHash)
            }
            S.b_2.t(setModifier, composer, boxModifier)
            val brush = MeetupColors.resolve(meetup.color, composer)
            // For example, a `topInset` of 24 gives a `headerOffset` of 84. `ColorHeader.draw`
            // then receives 234, and the title column below is offset by 84, so the backdrop value
            // always exceeds the title offset by 150.
            val headerOffset = topInset + 60
            ColorHeader.draw(
                brush,
                null,
                headerOffset + 150,
                composer,
                0
            )
            // Only the second padding value, `headerOffset`, is non-zero, so the title column
            // starts below the inset area while the backdrop still fills from the top.
            val modifierF = androidx.compose.foundation.layout.b_2.l(
                androidx.compose.foundation.layout.c_2.c(
                    alignment3,
                    fraction
                ),
                0.0f,
                headerOffset,
                0.0f,
                0.0f,
                13
            )
            val titlePolicy = u.q_2.a(
                u.i_2.c,
                e0.c_2.s,
                composer,
                0
            )
            val titleHash = composer.R.hashCode()
            val titleLocals = composer.l()
            val titleModifier = e0.a_2.c(composer, modifierF)
            composer.Y()
            if (composer.Q) {
                composer.k(factory)
            } else {
                composer.i0()
            }
            S.b_2.t(setMeasurePolicy, composer, titlePolicy)
            S.b_2.t(setLocals, composer, titleLocals)
            if (composer.Q || composer.K() != titleHash) {
                Z4.a_2.v(titleHash, composer, titleHash, setHash)
            }
            S.b_2.t(setModifier, composer, titleModifier)
            // The header gets `showActions` here, and the participant section receives the same
            // flag further down.
            MeetupSections.header(viewModel, meetup, showActions, composer, 0)
            composer.q(true)
            composer.q(true)

            // Content column below the header
            val padding = Dimens.horizontalPadding
            // The same horizontal padding is applied on both sides, with 20 on top and 0 below.
            val contentModifier = androidx.compose.foundation.layout.b_2.l(
                androidx.compose.foundation.layout.c_2.c(
                    alignment3,
                    fraction
                ),
                padding,
                20f,
                padding,
                0.0f,
                8
            )
            // Items in this column are separated by `Dimens.itemSpacing`, so the cards below need
            // no spacing of their own.
            val contentPolicy = u.q_2.a(
                u.i_2.g(Dimens.itemSpacing),
                e0.c_2.s,
                composer,
                6
            )
            val contentHash = composer.R.hashCode()
            val contentLocals = composer.l()
            val contentNodeModifier = e0.a_2.c(composer, contentModifier)
            composer.Y()
            if (composer.Q) {
                composer.k(factory)
            } else {
                composer.i0()
            }
            S.b_2.t(setMeasurePolicy, composer, contentPolicy)
            S.b_2.t(setLocals, composer, contentLocals)
            if (composer.Q || composer.K() != contentHash) {
                Z4.a_2.v(contentHash, composer, contentHash, setHash)
            }
            S.b_2.t(setModifier, composer, contentNodeModifier)
            // These three sections are always emitted, in this order.
            MeetupCards.summary(viewModel, meetup.id, null, composer, 0)
            MeetupSections.details(viewModel, meetup, canEdit, context, composer, 0)
            MeetupSections.overviewSection(viewModel, meetup, composer, 0)
            if (participant != null) {
                composer.W(-1320033870)
                val value = menuExpanded.value
                // Passing `menuExpanded` through `composer.f` means a different state object
                // rebuilds the `StateLambda` with tag 18, not only an empty slot.
                val stateChanged = composer.f(menuExpanded)
                var onToggle = composer.K()
                if (stateChanged || onToggle === S.j_2.a) {
                    onToggle = StateLambda(menuExpanded, 18)
                    composer.f0(onToggle)
                }
                // The section receives the expanded value read just above together with the toggle
                // that changes it, plus `callbacks`.
                MeetupSections.participantSection(
                    viewModel,
                    meetup,
                    showActions,
                    value,
                    onToggle as () -> Unit,
                    callbacks,
                    composer,
                    196608
                )
            } else {
                composer.W(2016635044)
            }
            // Closes the group opened by either `W` key, so the participant and no-participant
            // paths stay balanced.
            composer.q(false)
            // The spacer height is the bottom bar height plus 114. For example, a bottom bar
            // height of 56 gives 170.
            u.c_2.c(
                composer,
                androidx.compose.foundation.layout.c_2.d(
                    alignment3,
                    (ScreenKit.bottomBarHeight(composer) + 74 + 16 + 24).toFloat()
                )
            )
            composer.q(true)
            composer.q(true)
        }
        return Unit
    }
}
