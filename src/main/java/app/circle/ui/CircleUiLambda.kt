/*
 * Builds parts of a meetup app's interface from one function-object class: the kind given at
 * construction picks one branch of invoke, and the two captured values first and second are cast
 * to the types that branch expects. Most branches draw rows, texts, buttons or a column through
 * the composer argument c. Kind 0 instead sets a typeface span on a Spannable, and kind 1 updates
 * fields of an r.H_2 node and sends a computed delta into it. Kinds 14 and 16 work together: the
 * option list of kind 14 creates a kind 16 instance for each row's content. Four icons are built
 * on first use into shared fields and reused by every later instance, and within each branch every
 * c.W call is followed by a c.q(false) on all paths.
 */
package app.circle.ui

import B4.o_2
import G4.g_2
import K.l0_2
import O.f2_2
import O.j0_2
import O.k1_2
import O0.D_2
import R0.b_2
import S.Z_2
import S.j_2
import S.o0_2
import S.p_2
import S0.A_2
import S0.q_2
import Z4.T_2
import a0.h_2
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import app.actions.PairAction
import app.actions.StateAction
import app.components.Buttons
import app.components.CircleComposables
import app.components.FormComponents
import app.invite.SelectValueAction
import app.meetup2.AccountRepository
import app.meetup2.InvitePreview
import app.meetup2.InviteStatus
import app.meetup2.LocationPoll
import app.meetup2.LocationPollOption
import app.meetup2.TimeFormatter
import app.navigation.ContextAction
import app.navigation.NavigateAction
import app.screens.Navigator
import app.screens.RepositoryAction
import app.screens.ScreenComposables
import app.screens.SheetContent
import app.screens.SheetContentState
import app.theme.AppTheme
import app.theme.MeetupColors
import app.ui2.EmptyMeetups
import app.ui2.MeetupList
import app.invite.SetIntAction
import app.ui2.UiComponents
import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.RecurringMeetup
import java.time.Instant
import java.util.Locale
import l0.L
import r0.e_2
import app.support2.C3
import app.support2.F3_2
import app.support2.J3_2
import app.support2.M3_2
import app.support2.c4_2
import app.support2.r3
import app.support2.t4_2
import app.support2.u4_2
import app.support2.v3_2
import app.support2.w3_2
import app.layout.f0_2
import app.layout.i_2
import app.layout.t_2

/**
 * kind selects the branch run by invoke, and first and second hold the two values that branch
 * casts; values of other types make those casts throw ClassCastException when invoke runs. The
 * suppression covers the generic casts to ArrayList<RecurringMeetup>, List<String> and
 * Iterable<String>, whose element types are not checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class CircleUiLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : o_2<Any?, Any?, Any?, Any?> {

    // Legal links section: privacy policy, terms, imprint and open source licences.
    private fun legalSection(receiver: Any?, composer: Any?, flags: Any?): Any? {
        // Only kind 15 routes here, so first must be the Navigator and second the Context that the
        // four rows' actions capture.
        val navigator = first as Navigator
        val context = second as Context
        // The receiver is cast to t_2; it feeds the dirty flags below and is captured by the
        // imprint action.
        val column = receiver as t_2
        val c = composer as p_2
        val changed = flags as Int
        // Widens the flags for the receiver: when neither bit of mask 6 is set, 4 is added if
        // c.f(column) returns true and 2 otherwise, else the incoming value is kept. Example:
        // changed 0 with c.f true gives dirty 4, while changed 6 stays 6.
        val dirty = if ((changed and 6) == 0) changed or (if (c.f(column)) 4 else 2) else changed
        // Rows are emitted only when c.N returns true; its second argument is false only when the
        // bits of mask 0x13 equal 18, so dirty 18 gives false and dirty 4 gives true. On false the
        // else branch calls c.Q() instead.
        if (c.N(dirty and 1, (dirty and 0x13) != 18)) {
            val privacyIcon = c4_2.b()
            // The privacy action is rebuilt when c.f(navigator) is true or c.K returns the very
            // object j_2.a; a rebuilt action goes to c.f0, otherwise the object from c.K is used
            // as is. Each later row repeats this pattern with its own check.
            val invalidPrivacy = c.f(navigator)
            var openPrivacy = c.K()
            val empty = j_2.a
            if (invalidPrivacy || openPrivacy === empty) {
                // The integer given to NavigateAction differs per row (12 here, 13 and 14 below),
                // so each row builds a distinct action over the same navigator.
                openPrivacy = NavigateAction(navigator, 12)
                c.f0(openPrivacy)
            }
            // The label means privacy statement; the action is cast to B4.a_2, which throws if c.K
            // returned an object of another type.
            FormComponents.settingsRow("Datenschutzerkl\u00e4rung", privacyIcon, null, openPrivacy as B4.a_2, c, 6, 4)
            FormComponents.divider(0, c)
            // The terms icon lives in M3_2.a, so only a call that finds it null builds and stores
            // it; every later call, from any instance, reuses the stored value.
            var termsIcon = M3_2.a
            if (termsIcon == null) {
                // The builder is labelled Filled.Description and gets 24 for each of its four size
                // arguments; the fixed path calls below run only on this first build.
                val builder = e_2("Filled.Description", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = L(l0.r_2.b)
                val path = T_2(2)
                path.h(14.0f, 2.0f)
                path.f(6.0f, 2.0f)
                path.c(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                path.f(4.0f, 20.0f)
                path.c(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
                path.f(18.0f, 22.0f)
                path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.f(20.0f, 8.0f)
                path.g(-6.0f, -6.0f)
                path.a()
                path.h(16.0f, 18.0f)
                path.f(8.0f, 18.0f)
                path.l(-2.0f)
                path.e(8.0f)
                path.l(2.0f)
                path.a()
                path.h(16.0f, 14.0f)
                path.f(8.0f, 14.0f)
                path.l(-2.0f)
                path.e(8.0f)
                path.l(2.0f)
                path.a()
                path.h(13.0f, 9.0f)
                path.f(13.0f, 3.5f)
                path.f(18.5f, 9.0f)
                path.f(13.0f, 9.0f)
                path.a()
                // The collected path data is added to the builder with a fill made from l0.r_2.b
                // before builder.b() produces the icon that gets cached.
                e_2.a(builder, path.a, fill)
                termsIcon = builder.b()
                M3_2.a = termsIcon
            }
            val invalidTerms = c.f(navigator)
            var openTerms = c.K()
            if (invalidTerms || openTerms === empty) {
                openTerms = NavigateAction(navigator, 13)
                c.f0(openTerms)
            }
            // Nutzungsbedingungen means terms of use; a divider follows every row except the last.
            FormComponents.settingsRow("Nutzungsbedingungen", termsIcon, null, openTerms as B4.a_2, c, 6, 4)
            FormComponents.divider(0, c)
            // Imprint icon, cached in C3.a under the same build-once rule as the terms icon.
            var imprintIcon = C3.a
            if (imprintIcon == null) {
                val builder = e_2("Filled.Business", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = L(l0.r_2.b)
                val path = T_2(2)
                path.h(12.0f, 7.0f)
                path.f(12.0f, 3.0f)
                path.f(2.0f, 3.0f)
                path.l(18.0f)
                path.e(20.0f)
                path.f(22.0f, 7.0f)
                path.f(12.0f, 7.0f)
                path.a()
                path.h(6.0f, 19.0f)
                path.f(4.0f, 19.0f)
                path.l(-2.0f)
                path.e(2.0f)
                path.l(2.0f)
                path.a()
                path.h(6.0f, 15.0f)
                path.f(4.0f, 15.0f)
                path.l(-2.0f)
                path.e(2.0f)
                path.l(2.0f)
                path.a()
                path.h(6.0f, 11.0f)
                path.f(4.0f, 11.0f)
                path.f(4.0f, 9.0f)
                path.e(2.0f)
                path.l(2.0f)
                path.a()
                path.h(6.0f, 7.0f)
                path.f(4.0f, 7.0f)
                path.f(4.0f, 5.0f)
                path.e(2.0f)
                path.l(2.0f)
                path.a()
                path.h(10.0f, 19.0f)
                path.f(8.0f, 19.0f)
                path.l(-2.0f)
                path.e(2.0f)
                path.l(2.0f)
                path.a()
                path.h(10.0f, 15.0f)
                path.f(8.0f, 15.0f)
                path.l(-2.0f)
                path.e(2.0f)
                path.l(2.0f)
                path.a()
                path.h(10.0f, 11.0f)
                path.f(8.0f, 11.0f)
                path.f(8.0f, 9.0f)
                path.e(2.0f)
                path.l(2.0f)
                path.a()
                path.h(10.0f, 7.0f)
                path.f(8.0f, 7.0f)
                path.f(8.0f, 5.0f)
                path.e(2.0f)
                path.l(2.0f)
                path.a()
                path.h(20.0f, 19.0f)
                path.e(-8.0f)
                path.l(-2.0f)
                path.e(2.0f)
                path.l(-2.0f)
                path.e(-2.0f)
                path.l(-2.0f)
                path.e(2.0f)
                path.l(-2.0f)
                path.e(-2.0f)
                path.f(12.0f, 9.0f)
                path.e(8.0f)
                path.l(10.0f)
                path.a()
                path.h(18.0f, 11.0f)
                path.e(-2.0f)
                path.l(2.0f)
                path.e(2.0f)
                path.l(-2.0f)
                path.a()
                path.h(18.0f, 15.0f)
                path.e(-2.0f)
                path.l(2.0f)
                path.e(2.0f)
                path.l(-2.0f)
                path.a()
                e_2.a(builder, path.a, fill)
                imprintIcon = builder.b()
                C3.a = imprintIcon
            }
            // Unlike the other rows, this check reads the receiver bits of dirty, because the
            // action captures column as well as context. Example: dirty 4 gives 4 and 0xe = 4,
            // forcing a rebuild, while dirty 2 gives 2 and leaves the decision to c.h(context).
            val invalidImprint = ((dirty and 0xe) == 4) or c.h(context)
            var openImprint = c.K()
            if (invalidImprint || openImprint === empty) {
                // ContextAction captures the column, the context and selector 1.
                openImprint = ContextAction(column, context, 1)
                c.f0(openImprint)
            }
            FormComponents.settingsRow("Impressum", imprintIcon, null, openImprint as B4.a_2, c, 6, 4)
            FormComponents.divider(0, c)
            // Licences icon, cached in J3_2.a under the same build-once rule.
            var licensesIcon = J3_2.a
            if (licensesIcon == null) {
                val builder = e_2("Filled.Code", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = L(l0.r_2.b)
                val path = T_2(2)
                path.h(9.4f, 16.6f)
                path.f(4.8f, 12.0f)
                path.g(4.6f, -4.6f)
                path.f(8.0f, 6.0f)
                path.g(-6.0f, 6.0f)
                path.g(6.0f, 6.0f)
                path.g(1.4f, -1.4f)
                path.a()
                path.h(14.6f, 16.6f)
                path.g(4.6f, -4.6f)
                path.g(-4.6f, -4.6f)
                path.f(16.0f, 6.0f)
                path.g(6.0f, 6.0f)
                path.g(-6.0f, 6.0f)
                path.g(-1.4f, -1.4f)
                path.a()
                e_2.a(builder, path.a, fill)
                licensesIcon = builder.b()
                J3_2.a = licensesIcon
            }
            val invalidLicenses = c.f(navigator)
            var openLicenses = c.K()
            if (invalidLicenses || openLicenses === empty) {
                openLicenses = NavigateAction(navigator, 14)
                c.f0(openLicenses)
            }
            // Open-Source-Lizenzen is the final row, so no divider follows it.
            FormComponents.settingsRow("Open-Source-Lizenzen", licensesIcon, null, openLicenses as B4.a_2, c, 6, 4)
        } else {
            // Taken when c.N returns false; no row, icon or action is touched on this path.
            c.Q()
        }
        // Returns Unit on both paths; the value only fills the return type of the o_2 signature.
        return Unit
    }

    /**
     * receiver, composer and flags mean different things per branch: kinds 0 and 1 use all three
     * as plain data, branches that take a receiver (11, 12, 15 and the default) cast it to a row
     * or column type, and every other branch ignores it and reads c from composer and the flag Int
     * from flags. Every branch returns Unit.
     */
    override fun invoke(receiver: Any?, composer: Any?, flags: Any?): Any? {
        // Read once before the when, so every branch shares the same base modifier and the same
        // j_2.a comparison object.
        val baseModifier = e0.o_2.a
        val empty = j_2.a
        when (kind) {
            0 -> {
                val spannable = first as Spannable
                val fontHolder = second as l0_2
                val spanStyle = receiver as D_2
                // In this branch composer and flags are Ints giving the span's start and end, not
                // a composer and flag bits.
                val start = composer as Int
                val end = flags as Int
                val fontFamily = spanStyle.f
                // Missing style values fall back to defaults before resolution: weight A_2.k,
                // style 0 and synthesis 65535.
                val fontWeight = spanStyle.c ?: A_2.k
                val fontStyle = spanStyle.d?.a ?: 0
                val fontSynthesis = spanStyle.e?.a ?: 65535
                val resolverHolder = fontHolder.h as X0.c_2
                // Resolution goes through resolverHolder.k cast to q_2, so fontHolder.h must hold
                // an X0.c_2 carrying such a resolver or the casts throw.
                val resolved = (resolverHolder.k as q_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                val typeface: Typeface
                // Two result shapes are handled: an S0.L yields its g directly, while any other
                // result is wrapped in a K3.c_2 linked to the previous p, which becomes the new p,
                // and the typeface is read from that entry's j.
                if (resolved !is S0.L) {
                    // Keep the resolved font alive in the holder's cache chain.
                    val cacheEntry = K3.c_2(resolved, resolverHolder.p)
                    resolverHolder.p = cacheEntry
                    typeface = cacheEntry.j as Typeface
                } else {
                    typeface = resolved.g as Typeface
                }
                // Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of
                // the range from start to end does not take on the typeface span.
                spannable.setSpan(b_2(1, typeface), start, end, 33)
                return Unit
            }
            1 -> {
                val node = first as r.H_2
                val velocityTracker = second as y0.d_2
                // Kind 1 reuses the three parameters as data: receiver and composer are both
                // x0.s_2 values, and flags is a k0.b_2.
                val change = receiver as x0.s_2
                val previous = composer as x0.s_2
                val dragAmount = flags as k0.b_2
                // node.D is reset to 0L on every call, whatever the check below returns.
                node.D = 0L
                // Nothing further happens unless node.x returns true for change.
                if (node.x.invoke(change) as Boolean) {
                    // node.C guards the setup: while it is false, A is created if missing with
                    // w3_2.a(Int.MAX_VALUE, 6, null), C is set, and a6.z_2.y is called with r.G_2
                    // for the node; once C is true, later calls skip straight to the per-event
                    // work.
                    if (!node.C) {
                        if (node.A == null) {
                            node.A = w3_2.a(Int.MAX_VALUE, 6, null)
                        }
                        node.C = true
                        a6.z_2.y(node.A0(), null, r.G_2(node, null), 3)
                    }
                    // Each accepted event passes change to v3_2.b, combines previous.c with
                    // dragAmount.a through k0.b_2.f, and sends the result wrapped in r.q_2 into
                    // node.A.
                    v3_2.b(velocityTracker, change, 0L)
                    val delta = k0.b_2.f(previous.c, dragAmount.a)
                    // A is copied into a local and null-checked because it is a mutable field of
                    // node.
                    val channel = node.A
                    if (channel != null) {
                        channel.l(r.q_2(delta))
                    }
                }
                return Unit
            }
            2 -> {
                val scope = first as a6.x_2
                val repository = second as AccountRepository
                val c = composer as p_2
                val changed = flags as Int
                // Gate for branches without a receiver: bits of mask 0x11 must not equal 16, so
                // changed 16 gives false and changed 0 gives true.
                if (c.N(changed and 1, (changed and 0x11) != 16)) {
                    // Both captured values take part, so a change reported for either the scope or
                    // the repository rebuilds the action; c.h is used here where other branches
                    // use c.f.
                    val invalid = c.h(scope) or c.h(repository)
                    var action = c.K()
                    if (invalid || action === empty) {
                        action = RepositoryAction(scope, repository, 0)
                        c.f0(action)
                    }
                    // The button's content is ScreenComposables.emptyStateButtonLabel; all other
                    // arguments are fixed.
                    k1_2.b(action as B4.a_2, null, false, null, null, null, null, ScreenComposables.emptyStateButtonLabel, c, 805306368, 510)
                } else {
                    c.Q()
                }
                return Unit
            }
            3 -> {
                val repository = first as AccountRepository
                val sheetState = second as SheetContentState
                val c = composer as p_2
                val changed = flags as Int
                if (c.N(changed and 1, (changed and 0x11) != 16)) {
                    // Two values are provided to the sheet body: localInSheet set to true and
                    // localContentPadding set from b1.f_2(0). No c.K check is made here, so a new
                    // SheetContent is constructed each time this branch runs.
                    S.b_2.b(
                        arrayOf<o0_2>(FormComponents.localInSheet.a(true), Buttons.localContentPadding.a(b1.f_2(0))),
                        h_2.d(1543217235, SheetContent(repository, sheetState), c), c, 56,
                    )
                } else {
                    c.Q()
                }
                return Unit
            }
            4 -> {
                val navigator = first as Navigator
                val code = second as String?
                val c = composer as p_2
                val changed = flags as Int
                if (c.N(changed and 1, (changed and 0x11) != 16)) {
                    // code may be null and still takes part in the check; PairAction with selector
                    // 19 captures it together with the navigator.
                    val invalid = c.f(navigator) or c.f(code)
                    var action = c.K()
                    if (invalid || action === empty) {
                        action = PairAction(19, navigator, code)
                        c.f0(action)
                    }
                    Buttons.primaryButton(action as B4.a_2, null, false, null, false, UiComponents.addButtonContent, c, 196608, 30)
                } else {
                    c.Q()
                }
                return Unit
            }
            5 -> {
                // The list is taken as ArrayList<RecurringMeetup> without checking its element
                // types.
                val meetups = first as ArrayList<RecurringMeetup>
                val navigator = second as Navigator
                val c = composer as p_2
                val changed = flags as Int
                if (c.N(changed and 1, (changed and 0x11) != 16)) {
                    // An empty list shows EmptyMeetups.emptyState instead of rows; the two
                    // outcomes use different W keys and both close with q(false).
                    if (meetups.isEmpty()) {
                        c.W(-839264482)
                        EmptyMeetups.emptyState(6, c)
                        c.q(false)
                    } else {
                        c.W(-839140792)
                        // One row per meetup in list order; each iteration makes its own c.K and
                        // possibly c.f0 call, and the check includes c.h(meetup), so the meetup as
                        // well as the navigator can trigger a rebuild.
                        for (meetup in meetups) {
                            val invalid = c.f(navigator) or c.h(meetup)
                            var action = c.K()
                            if (invalid || action === empty) {
                                action = PairAction(18, navigator, meetup)
                                c.f0(action)
                            }
                            MeetupList.meetupRow(meetup, action as B4.a_2, c, 0)
                        }
                        c.q(false)
                    }
                } else {
                    c.Q()
                }
                return Unit
            }
            6 -> {
                val circle = first as Circle
                val repository = second as AccountRepository
                val c = composer as p_2
                val changed = flags as Int
                if (c.N(changed and 1, (changed and 0x11) != 16)) {
                    // memberIds is cast to Iterable<String> without checking; each id is looked up
                    // through repository.member in order, so the avatar list has one entry per id,
                    // duplicates included, and a circle with no ids yields an empty list.
                    val memberIds = circle.memberIds as Iterable<String>
                    val members = memberIds.map { repository.member(it) }
                    // avatarRow also receives CircleComposables.memberAvatar and the number 3.
                    FormComponents.avatarRow(members, CircleComposables.memberAvatar, 3, c, 432)
                } else {
                    c.Q()
                }
                return Unit
            }
            7 -> {
                val preview = first as InvitePreview
                val errorMessage = second as String?
                val c = composer as p_2
                val changed = flags as Int
                if (c.N(changed and 1, (changed and 0x11) != 16)) {
                    // fillModifier applies c_2.c with 1.0f to the base modifier, and the measure
                    // policy comes from i_2.g(14.0f) and the alignment e0.c_2.t.
                    val fillModifier = androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f)
                    val alignment = e0.c_2.t
                    val measurePolicy = u.q_2.a(i_2.g(14.0f), alignment, c, 54)
                    val compositeKeyHash = c.R.hashCode()
                    val localMap = c.l()
                    val modifier = e0.a_2.c(c, fillModifier)
                    val constructor = D0.j_2.b
                    // Emit the column layout node.
                    c.Y()
                    // The c.Q property picks between c.k(constructor) and c.i0(); it is separate
                    // from the c.Q() method called on the skip path.
                    if (c.Q) {
                        c.k(constructor)
                    } else {
                        c.i0()
                    }
                    // Measure policy, local map and modifier are each set through S.b_2.t with
                    // their own D0.j_2 member, in this order around the key hash.
                    S.b_2.t(D0.j_2.f, c, measurePolicy)
                    S.b_2.t(D0.j_2.e, c, localMap)
                    val setCompositeKeyHash = D0.j_2.g
                    // The composite key hash is written only when c.Q is true or c.K differs from
                    // it, so an unchanged hash is not written again.
                    if (c.Q || c.K() != compositeKeyHash) {
                        Z4.a_2.v(compositeKeyHash, c, compositeKeyHash, setCompositeKeyHash)
                    }
                    S.b_2.t(D0.j_2.d, c, modifier)
                    val symbolName = preview.symbolName
                    val founderName = preview.founderName
                    val status = preview.status
                    // A null symbol name falls back to person.3.fill.
                    val icon = FormComponents.symbolIcon(symbolName ?: "person.3.fill")
                    val colorsLocal = AppTheme.localColors
                    // Colours come from AppTheme.localColors read through c.j, and each read is
                    // cast to MeetupColors.
                    UiComponents.headerIcon(icon, (c.j(colorsLocal) as MeetupColors).accent, c, 0)
                    // Only MEMBER changes the headline: members read that they are already part of
                    // it, every other status gets the invitation heading.
                    val headline = if (status == InviteStatus.MEMBER) "Du bist schon dabei" else "Einladung in einen Freundeskreis"
                    val headlineSize = r3.c(14)
                    val headlineWeight = A_2.m
                    f2_2.b(
                        headline, null, (c.j(colorsLocal) as MeetupColors).secondaryText, headlineSize, headlineWeight, null, 0L, null,
                        a1.k_2(3), 0L, 0, false, 0, 0, null, c, 199680, 0, 130514,
                    )
                    // A null circle name shows the generic Freundeskreis.
                    val circleName = preview.circleName ?: "Freundeskreis"
                    val titleColor = (c.j(colorsLocal) as MeetupColors).primaryText
                    val titleFont = AppTheme.titleFontFamily
                    f2_2.b(
                        circleName, null, titleColor, r3.c(24), A_2.o, titleFont, 0L, null, a1.k_2(3), 0L, 0, false, 0, 0, null, c,
                        1772544, 0, 130450,
                    )
                    // Collects up to two detail strings: the founder part only when founderName is
                    // non-null and non-empty, and the member count only when present, with 1
                    // Mitglied singular and other counts plural. Example: no founder and
                    // memberCount 4 gives 4 Mitglieder; when both parts are present they are
                    // joined with a middle dot.
                    val details = buildList {
                        if (founderName != null) {
                            val name = if (founderName.length > 0) founderName else null
                            if (name != null) {
                                add("Gegr\u00fcndet von $name")
                            }
                        }
                        val memberCount = preview.memberCount
                        if (memberCount != null) {
                            add(if (memberCount == 1) "1 Mitglied" else "$memberCount Mitglieder")
                        }
                    }
                    // An empty list becomes null, so no secondary text is drawn at all rather than
                    // an empty one.
                    val detailText = if (details.isEmpty()) null else details.joinToString(" \u00b7 ")
                    // Both outcomes open with W under adjacent keys and share the single q(false)
                    // after the if.
                    if (detailText == null) {
                        c.W(872705277)
                    } else {
                        c.W(872705278)
                        FormComponents.secondaryText(detailText, null, 15, a1.k_2(3), null, c, 384, 18)
                    }
                    c.q(false)
                    // The text is chosen by ordinal: 1 gives the already-a-member text, 2 the
                    // blocked text naming the founder (or the fallback den Gründer) and pointing
                    // to the blocked-people setting, and any other ordinal the text explaining
                    // what joining shows and that leaving is possible at any time.
                    val explanation = when (status.ordinal) {
                        1 -> "Du bist bereits Mitglied in diesem Kreis."
                        2 -> "Du hast ${founderName ?: "den Gr\u00fcnder"} blockiert. Um beizutreten, heb die Blockierung unter \u201eEinstellungen \u2192 Blockierte Personen\u201c auf."
                        else -> "Nach dem Beitritt siehst du die Treffen in diesem Kreis, und die anderen sehen dich. Du kannst jederzeit wieder austreten."
                    }
                    var explanationColor: l0.r_2? = null
                    // Only BLOCKED, compared by constant here, colours the explanation; the error
                    // colour is read between W and q(false), and every other status leaves the
                    // colour null.
                    if (status == InviteStatus.BLOCKED) {
                        c.W(997991404)
                        val errorColor = (c.j(colorsLocal) as MeetupColors).errorColor
                        c.q(false)
                        explanationColor = l0.r_2(errorColor)
                    } else {
                        c.W(872974295)
                        c.q(false)
                    }
                    // The explanation gets 6.0f as the second offset argument of b_2.l, and its
                    // colour is null unless set above.
                    FormComponents.secondaryText(
                        explanation, androidx.compose.foundation.layout.b_2.l(baseModifier, 0.0f, 6.0f, 0.0f, 0.0f, 13), 15,
                        a1.k_2(3), explanationColor, c, 432, 0,
                    )
                    // The error text appears only for a non-null errorMessage; both outcomes pair
                    // W with the q(false) that follows.
                    if (errorMessage == null) {
                        c.W(873096869)
                    } else {
                        c.W(873096870)
                        UiComponents.errorText(errorMessage, c, 0)
                    }
                    c.q(false)
                    // q(true) pairs with the c.Y call above and must stay the last call of the
                    // branch.
                    c.q(true)
                } else {
                    c.Q()
                }
                return Unit
            }
            8 -> {
                // code is nullable; string templating renders a null value as Code null.
                val code = first as String?
                val errorMessage = second as String?
                val c = composer as p_2
                val changed = flags as Int
                if (c.N(changed and 1, (changed and 0x11) != 16)) {
                    val fillModifier = androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f)
                    val alignment = e0.c_2.t
                    val measurePolicy = u.q_2.a(i_2.g(14.0f), alignment, c, 54)
                    val compositeKeyHash = c.R.hashCode()
                    val localMap = c.l()
                    val modifier = e0.a_2.c(c, fillModifier)
                    val constructor = D0.j_2.b
                    // Emit the column layout node.
                    c.Y()
                    if (c.Q) {
                        c.k(constructor)
                    } else {
                        c.i0()
                    }
                    S.b_2.t(D0.j_2.f, c, measurePolicy)
                    S.b_2.t(D0.j_2.e, c, localMap)
                    val setCompositeKeyHash = D0.j_2.g
                    if (c.Q || c.K() != compositeKeyHash) {
                        Z4.a_2.v(compositeKeyHash, c, compositeKeyHash, setCompositeKeyHash)
                    }
                    S.b_2.t(D0.j_2.d, c, modifier)
                    // Mail icon, cached in t4_2.a, built on first use and shared afterwards like
                    // the legal-section icons.
                    var mailIcon = t4_2.a
                    if (mailIcon == null) {
                        val builder = e_2("Filled.MailOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val black = l0.r_2.b
                        val fill = L(black)
                        val path = T_2(2)
                        path.h(20.0f, 4.0f)
                        path.f(4.0f, 4.0f)
                        path.c(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        path.f(2.0f, 18.0f)
                        path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.e(16.0f)
                        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.f(22.0f, 6.0f)
                        path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        path.h(20.0f, 18.0f)
                        path.f(4.0f, 18.0f)
                        path.f(4.0f, 8.0f)
                        path.g(8.0f, 5.0f)
                        path.g(8.0f, -5.0f)
                        path.l(10.0f)
                        path.a()
                        path.h(12.0f, 11.0f)
                        path.f(4.0f, 6.0f)
                        path.e(16.0f)
                        path.g(-8.0f, 5.0f)
                        path.a()
                        e_2.a(builder, path.a, fill)
                        mailIcon = builder.b()
                        t4_2.a = mailIcon
                    }
                    val colorsLocal = AppTheme.localColors
                    UiComponents.headerIcon(mailIcon, (c.j(colorsLocal) as MeetupColors).accent, c, 0)
                    val titleColor = (c.j(colorsLocal) as MeetupColors).primaryText
                    val titleFont = AppTheme.titleFontFamily
                    // The title says the user was invited to a circle of friends.
                    f2_2.b(
                        "Du wurdest in einen Freundeskreis eingeladen", null, titleColor, r3.c(20), A_2.n, titleFont, 0L, null,
                        a1.k_2(3), 0L, 0, false, 0, 0, null, c, 1772550, 0, 130450,
                    )
                    val codeText = "Code $code"
                    val codeSize = r3.c(15)
                    val codeWeight = A_2.m
                    f2_2.b(
                        codeText, null, (c.j(colorsLocal) as MeetupColors).mutedText, codeSize, codeWeight, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, c, 199680, 0, 131026,
                    )
                    // The error text is shown only when errorMessage is non-null, with W keys that
                    // differ per outcome and one shared q(false).
                    if (errorMessage == null) {
                        c.W(-643742450)
                    } else {
                        c.W(-643742449)
                        UiComponents.errorText(errorMessage, c, 0)
                    }
                    c.q(false)
                    // Closes with q(true) to match c.Y, as in kind 7.
                    c.q(true)
                } else {
                    c.Q()
                }
                return Unit
            }
            9 -> {
                val meetup = first as RecurringMeetup
                val repository = second as AccountRepository
                val c = composer as p_2
                val changed = flags as Int
                if (c.N(1 and changed, (changed and 0x11) != 16)) {
                    // Four fixed rows follow, each separated by a divider: when (the schedule
                    // label), drink (through s2.i_2.c), area and creator.
                    val schedule = meetup.scheduleLabel()
                    val creatorId = meetup.creatorId
                    FormComponents.valueRow(6, 12, null, c, "Wann", schedule, null)
                    FormComponents.divider(0, c)
                    FormComponents.valueRow(6, 12, null, c, "Getr\u00e4nk", s2.i_2.c(meetup.drink), null)
                    FormComponents.divider(0, c)
                    // When areaVoting is set, the area value is replaced by Wird abgestimmt,
                    // meaning it is being voted on.
                    FormComponents.valueRow(6, 12, null, c, "Gegend", if (meetup.areaVoting) "Wird abgestimmt" else meetup.area, null)
                    FormComponents.divider(0, c)
                    // The creator shows as Du when creatorId equals the current user's id;
                    // otherwise repository.member supplies the display name.
                    FormComponents.valueRow(
                        6, 12, null, c, "Angelegt von",
                        if (creatorId == repository.currentUser().id) "Du" else repository.member(creatorId).displayName, null,
                    )
                    val limit = meetup.participantLimit
                    // The limit row, and the divider before it, appear only when participantLimit
                    // is non-null, so no trailing divider is left when it is absent. Example: a
                    // limit of 8 shows 8 Personen.
                    if (limit == null) {
                        c.W(1853101383)
                    } else {
                        c.W(1853101384)
                        val maxPeople = limit.toInt()
                        FormComponents.divider(0, c)
                        FormComponents.valueRow(6, 12, null, c, "Limit", "$maxPeople Personen", null)
                    }
                    c.q(false)
                } else {
                    c.Q()
                }
                return Unit
            }
            10 -> {
                val limitEnabled = first as Z_2
                val limitValue = second as S.e0_2
                val c = composer as p_2
                val changed = flags as Int
                if (c.N(changed and 1, (changed and 0x11) != 16)) {
                    // enabled feeds the switch, and limitEnabled.value is read again below to
                    // decide whether the slider shows.
                    val enabled = limitEnabled.value as Boolean
                    // Unlike the other branches, the toggle and slider actions are rebuilt only
                    // when c.K returns j_2.a; no check on the captured states is made.
                    var toggle = c.K()
                    if (toggle === empty) {
                        toggle = StateAction(limitEnabled, 14)
                        c.f0(toggle)
                    }
                    FormComponents.switchRow("Teilnehmerlimit", enabled, false, toggle as B4.k_2, c, 3078)
                    if (limitEnabled.value as Boolean) {
                        c.W(2130046623)
                        FormComponents.divider(0, c)
                        // Example: a limitValue.h() of 10 gives the label Maximal 10 Personen.
                        val label = "Maximal ${limitValue.h()} Personen"
                        val current = limitValue.h()
                        // The slider receives g_2(2, 50, 1) as its range and the same
                        // limitValue.h() value as the label.
                        val range = g_2(2, 50, 1)
                        var onChange = c.K()
                        if (onChange === empty) {
                            onChange = SetIntAction(limitValue, 0)
                            c.f0(onChange)
                        }
                        FormComponents.sliderRow(label, current, range, onChange as B4.k_2, c, 3072)
                    } else {
                        c.W(2119338975)
                    }
                    c.q(false)
                } else {
                    c.Q()
                }
                return Unit
            }
            11 -> {
                val hour = first as S.e0_2
                val minute = second as S.e0_2
                val row = receiver as f0_2
                val c = composer as p_2
                var changed = flags as Int
                // Same receiver widening as the legal section: with no bit of mask 6 set, c.f(row)
                // adds 4 or 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (c.f(row)) 4 else 2)
                }
                if (c.N(changed and 1, (changed and 0x13) != 18)) {
                    // The label Uhrzeit gets row.a(baseModifier, 1.0f, true), while the time text
                    // after it gets no modifier.
                    f2_2.b(
                        "Uhrzeit", row.a(baseModifier, 1.0f, true), 0L, r3.c(16), null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, c, 3078, 0, 131060,
                    )
                    // %02d pads each part to two digits, so hour 9 and minute 5 give 09:05; both
                    // h() values must be integral or String.format throws
                    // IllegalFormatConversionException.
                    val time = String.format(Locale.GERMANY, "%02d:%02d", hour.h(), minute.h())
                    val accent = (c.j(AppTheme.localColors) as MeetupColors).accent
                    val weight = A_2.m
                    f2_2.b(time, null, accent, r3.c(17), weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 199680, 0, 131026)
                } else {
                    c.Q()
                }
                return Unit
            }
            12 -> {
                // label may be null and is passed to f2_2.b as is.
                val label = first as String?
                val instant = second as Instant
                val row = receiver as f0_2
                val c = composer as p_2
                var changed = flags as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (c.f(row)) 4 else 2)
                }
                if (c.N(changed and 1, (changed and 0x13) != 18)) {
                    f2_2.b(
                        label, row.a(baseModifier, 1.0f, true), 0L, r3.c(16), null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, c, 3072, 0, 131060,
                    )
                    // The instant is formatted by TimeFormatter.format and drawn with the chip
                    // modifier below.
                    val formatted = TimeFormatter.format(instant)
                    // y.c_2(50) is used for all four corners of y.d_2, which u4_2.a applies before
                    // the chipBackground colour and the 14.0f and 7.0f values given to b_2.i.
                    val corner = y.c_2(50)
                    val chipModifier = androidx.compose.foundation.layout.b_2.i(
                        androidx.compose.foundation.a_2.b(
                            u4_2.a(baseModifier, y.d_2(corner, corner, corner, corner)),
                            (c.j(AppTheme.localColors) as MeetupColors).chipBackground, l0.m_2.a,
                        ),
                        14.0f, 7.0f,
                    )
                    val weight = A_2.l
                    f2_2.b(formatted, chipModifier, 0L, r3.c(17), weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 199680, 0, 131028)
                } else {
                    c.Q()
                }
                return Unit
            }
            13 -> {
                val option = first as LocationPollOption
                val poll = second as LocationPoll
                val c = composer as p_2
                val changed = flags as Int
                if (c.N(changed and 1, (changed and 0x11) != 16)) {
                    val label = option.label
                    // The vote count is looked up by option.id, and the text is the option label
                    // followed by LocationPoll.voteLabel of that count in parentheses.
                    val votes = poll.voteCount(option.id)
                    f2_2.b(
                        "$label (${LocationPoll.voteLabel(votes)})", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, c, 0, 0, 131070,
                    )
                } else {
                    c.Q()
                }
                return Unit
            }
            14 -> {
                // The options are taken as List<String> without checking their element types.
                val options = first as List<String>
                val selected = second as Z_2
                val c = composer as p_2
                val changed = flags as Int
                if (c.N(changed and 1, (changed and 0x11) != 16)) {
                    // Every option after the first gets a divider above it, so n options yield n
                    // minus 1 dividers, e.g. three options give two; both outcomes pair W with
                    // q(false) before the row.
                    options.forEachIndexed { index, option ->
                        if (index > 0) {
                            c.W(1748450137)
                            FormComponents.divider(0, c)
                        } else {
                            c.W(-1661035850)
                        }
                        c.q(false)
                        // The click action is rebuilt when c.f reports true for the selection
                        // state or for this option.
                        val invalid = c.f(selected) or c.f(option)
                        var onClick = c.K()
                        if (invalid || onClick === empty) {
                            onClick = SelectValueAction(option, selected, 2)
                            c.f0(onClick)
                        }
                        // The row content is a new kind 16 instance over the same option and
                        // selection, handled by the default branch below.
                        FormComponents.formRow(
                            null, onClick as B4.a_2, h_2.d(241870187, CircleUiLambda(16, option, selected), c), c, 384, 1,
                        )
                    }
                } else {
                    c.Q()
                }
                return Unit
            }
            // Kind 15 is the legal section, kept in its own method.
            15 -> return legalSection(receiver, composer, flags)
            else -> {
                // Default branch: reached by kind 16 from the option list, and by any other kind
                // value not matched above.
                val option = first as String?
                val selected = second as Z_2
                val row = receiver as f0_2
                val c = composer as p_2
                var changed = flags as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (c.f(row)) 4 else 2)
                }
                if (c.N(changed and 1, (changed and 0x13) != 18)) {
                    f2_2.b(
                        option, row.a(baseModifier, 1.0f, true), 0L, r3.c(16), null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, c, 3072, 0, 131060,
                    )
                    // The check icon shows only when the selection's value equals this option; a
                    // null option also matches a null selection.
                    if (selected.value as String? == option) {
                        c.W(-1400260590)
                        val checkIcon = F3_2.a()
                        val accent = (c.j(AppTheme.localColors) as MeetupColors).accent
                        // Ausgewählt is the content description; the icon gets 22.0f through c_2.g
                        // and the accent colour.
                        j0_2.b(checkIcon, "Ausgew\u00e4hlt", androidx.compose.foundation.layout.c_2.g(baseModifier, 22.0f), accent, c, 432, 0)
                    } else {
                        c.W(-1428860105)
                    }
                    c.q(false)
                } else {
                    c.Q()
                }
                return Unit
            }
        }
    }
}
