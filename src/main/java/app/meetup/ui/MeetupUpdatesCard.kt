/*
 * Renders the updates section of a meetup card as a function that takes a scope, a composer and an
 * int flag. The column's body depends on the updates list: a hint when it is empty, otherwise an
 * optional "show all" link followed by one row per visible update. When showInput is true, a
 * divider, an action bar and a row with a text field and a send button follow. The keyboard send
 * action and the send button share textState, updateState, scrollState, the repository and the
 * meetup, so both act on the same text and guard.
 */
package app.meetup.ui

import O.P1_2
import O.a2_2
import O.f2_2
import O.k1_2

import actions.SendUpdateClick

import androidx.compose.foundation.layout.LayoutWeightElement

import callbacks.ComposableContent
import callbacks.StateUpdateCallback

import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.MeetupUpdate

import components.Dimens
import app.ui2.LoadingGuard
import components.SharedViews
import components.UpdateActionsContent

import keyboard.SubmitUpdateAction

import app.screens.ItemStore

import app.meetup2.AccountRepository

import app.support2.r3

import styles.FieldStyles

import theme.AppColors
import app.theme.AppTheme

/**
 * updates is the full list and drives both the empty check and the count shown in the link.
 * visibleUpdates is the subset that is actually drawn as rows.
 */
class MeetupUpdatesCard(
    val updates: ArrayList<MeetupUpdate>,
    val visibleUpdates: List<MeetupUpdate>,
    val onShowAll: () -> Unit,
    val showInput: Boolean,
    val meetupState: AccountRepository,
    val meetup: Meetup,
    val viewModel: ItemStore,
    val updateState: LoadingGuard,
    val scrollState: j0.i_2,
    val textState: S.Z_2<String>,
    val modifier: j0.m_2
) : (u.t_2, S.p_2, Int) -> Unit {

    override fun invoke(
        cardScope: u.t_2,
        composer: S.p_2,
        value: Int
    ) {
        // The second argument is false only when bits 0 and 4 of value are exactly 0x10. For
        // example, value 16 gives 16 and false, and value 17 gives 17 and true. When N returns
        // false, nothing is built and only composer.Q() runs.
        if (composer.N(value and 1, (value and 0x11) != 16)) {
            // Column holding the update list and the input row
            val columnPolicy = u.q_2.a(u.i_2.g(12), e0.c_2.s, composer, 6)
            val columnKeyHash = composer.R.hashCode()
            val columnLocals = composer.l()
            val modifierCompanion = e0.o_2.a
            val columnModifier = e0.a_2.c(composer, modifierCompanion)
            val nodeFactory = D0.j_2.b
            composer.Y()
            // The node is created with nodeFactory when composer.Q is true, otherwise i0 is
            // called. The same branch pattern repeats below for the box and the row.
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
            // The key hash is written again only when Q is true or the stored value from K()
            // differs from columnKeyHash.
            if (composer.Q || composer.K() != columnKeyHash) {
                Z4.a_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = D0.j_2.d
            S.b_2.t(setModifier, composer, columnModifier)
            val repository = this.meetupState
            val currentMeetup = this.meetup
            // empty is the marker that the handler caches below compare the result of composer.K()
            // against.
            val empty = S.j_2.a
            // An empty updates list shows only the hint text, and both the show-all link and the
            // update rows are skipped.
            if (this.updates.isEmpty()) {
                composer.W(-1393924136)
                SharedViews.hintText("Noch keine Updates. Sag kurz Bescheid, wenn du unterwegs bist oder später kommst.", null, 14, null, null, composer, 390, 26)
                composer.q(false)
            } else {
                composer.W(-1393754504)
                // The link appears only when some updates are hidden. For example, 8 updates with
                // 3 visible shows the link labelled with 8, while equal sizes skip it.
                if (this.updates.size > this.visibleUpdates.size) {
                    composer.W(-1393712065)
                    // Clickable box with the "show all" link
                    val showAllModifier = androidx.compose.foundation.a_2.d(
                        androidx.compose.foundation.layout.c_2.e(modifierCompanion, Dimens.minRowHeight, Float.NaN),
                        false, null, L0.g_2(0), this.onShowAll, 11
                    )
                    val boxPolicy = u.m_2.d(e0.c_2.j, false)
                    val boxKeyHash = composer.R.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = e0.a_2.c(composer, showAllModifier)
                    composer.Y()
                    if (composer.Q) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    S.b_2.t(setMeasurePolicy, composer, boxPolicy)
                    S.b_2.t(setLocals, composer, boxLocals)
                    if (composer.Q || composer.K() != boxKeyHash) {
                        Z4.a_2.v(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    S.b_2.t(setModifier, composer, boxModifier)
                    val showAllText = "Alle anzeigen (${this.updates.size})"
                    val linkColor = (composer.j(AppTheme.localColors) as AppColors).accent
                    val fontFamily = AppTheme.fontFamily
                    val fontWeight = S0.A_2.m
                    val fontSize = r3.c(15)
                    f2_2.b(showAllText, null, linkColor, fontSize, fontWeight, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1772544, 0, 130962)
                    composer.q(true)
                } else {
                    composer.W(-1433686131)
                }
                composer.q(false)
                // Each visible update gets one row. Its handler is rebuilt only when composer.f
                // reports that the store changed or nothing has been stored yet; otherwise the
                // value returned by K() is passed on.
                for (update in this.visibleUpdates) {
                    val store = this.viewModel
                    val storeChanged = composer.f(store)
                    var onUpdateAction = composer.K()
                    if (storeChanged || onUpdateAction === empty) {
                        onUpdateAction = UpdateItemAction(store, 1)
                        composer.f0(onUpdateAction)
                    }
                    MeetupUpdateViews.updateItem(repository, currentMeetup, update, onUpdateAction as (Any?) -> Unit, composer, 0)
                }
                composer.q(false)
            }
            // The divider, action bar and input row are drawn only when showInput is true.
            if (showInput) {
                composer.W(-1393043922)
                k1_2.c(null, 0.0f, (composer.j(AppTheme.localColors) as AppColors).divider, composer, 0, 3)
                val guard = this.updateState
                val scroll = this.scrollState
                val text = this.textState
                SharedViews.actionBar(a0.h_2.d(366148439, UpdateActionsContent(guard, scroll, repository, currentMeetup, text, 3), composer), composer, 6)
                // Row with the text field and the send button
                val rowPolicy = u.d0_2.a(u.i_2.a, e0.c_2.q, composer, 48)
                val rowKeyHash = composer.R.hashCode()
                val rowLocals = composer.l()
                val rowModifier = e0.a_2.c(composer, modifierCompanion)
                val rowFactory = D0.j_2.b
                composer.Y()
                if (composer.Q) {
                    composer.k(rowFactory)
                } else {
                    composer.i0()
                }
                S.b_2.t(D0.j_2.f, composer, rowPolicy)
                S.b_2.t(D0.j_2.e, composer, rowLocals)
                val setRowKeyHash = D0.j_2.g
                if (composer.Q || composer.K() != rowKeyHash) {
                    Z4.a_2.v(rowKeyHash, composer, rowKeyHash, setRowKeyHash)
                }
                S.b_2.t(D0.j_2.d, composer, rowModifier)
                // currentText is read once here for the field's value, while the button's enabled
                // check reads text.value again.
                val currentText = text.value
                val colors: P1_2 = FieldStyles.outlinedFieldColors(composer)
                val keyboardOptions = z.W_2(0, 0, 4, 119)
                // The four checks are joined with a non-short-circuit or, so every check runs on
                // each pass even when an earlier one is already true.
                val sendChanged = composer.f(guard) or composer.h(scroll) or composer.h(repository) or composer.h(currentMeetup)
                var onKeyboardSend = composer.K()
                if (sendChanged || onKeyboardSend === empty) {
                    onKeyboardSend = SubmitUpdateAction(text, guard, scroll, repository, currentMeetup, 3)
                    composer.f0(onKeyboardSend)
                }
                // The keyboard action is built from the same inputs as the send button, so
                // submitting from the keyboard and clicking send act on the same text, guard,
                // scroll state, repository and meetup.
                val keyboardActions = z.V_2(null, onKeyboardSend as (Any?) -> Unit, 31)
                if (!(1.0f > 0.0)) {
                    v.a_2.a("invalid weight; must be greater than zero")
                }
                // The text field takes weight 1.0 with fill enabled, so it takes the row's
                // remaining width beside the send button. The caller's modifier is combined with
                // it.
                val inputModifier = androidx.compose.ui.focus.a_2.a(LayoutWeightElement(1.0f, true), this.modifier)
                // Unlike the other handlers, onValueChange is created only when the stored value
                // is empty, and no input is checked for changes.
                var onValueChange = composer.K()
                if (onValueChange === empty) {
                    onValueChange = StateUpdateCallback(text, 24)
                    composer.f0(onValueChange)
                }
                a2_2.a(currentText, onValueChange as (Any?) -> Unit, inputModifier, false, null, MeetupComposables.updateInputLabel, null, null, keyboardOptions, keyboardActions, true, 0, 0, null, colors, composer,
                    12582960, 12779520, 3964792)
                val clickChanged = composer.f(guard) or composer.h(scroll) or composer.h(repository) or composer.h(currentMeetup)
                var onSendClick = composer.K()
                if (clickChanged || onSendClick === empty) {
                    onSendClick = SendUpdateClick(text, guard, scroll, repository, currentMeetup)
                    composer.f0(onSendClick)
                }
                // The send button is enabled only when the text contains a non-blank character and
                // guard.isBusy() is false. For example, text "  " or a busy guard disables it.
                k1_2.d(onSendClick as () -> Unit, null, !text.value.isBlank() && !guard.isBusy(), null,
                    a0.h_2.d(-1353120696, ComposableContent(13, guard, text), composer), composer, 196608, 26)
                composer.q(true)
            } else {
                composer.W(-1433686131)
            }
            composer.q(false)
            composer.q(true)
        } else {
            composer.Q()
        }
    }
}
