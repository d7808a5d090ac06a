/*
 * Implements a three-argument function whose behaviour is fixed by caseIndex, casting the one
 * captured value to what that case needs. Case 0 applies a requested selection to a text field and
 * returns whether it took it, while cases 1 to 4 act on captured callbacks or objects and return
 * Unit. Cases 5 to 12 emit UI through the composer in p2 with change flags in p3; they run their
 * body only when composer.N agrees and otherwise call composer.Q. Any other index measures the
 * child in p2 against a captured size and returns p1's layout result.
 */
package app.ui.form

import B0.D_2
import O.f2_2
import O.j0_2
import O.k1_2
import O0.C_2
import S0.A_2
import Z4.T_2
import app.invite.CircleScreens
import data.AppViewModel
import app.meetup2.Occurrence
import app.meetup2.TimeFormatter
import main.MainTab
import main.NotificationPermission
import meetup.DialogButton
import meetup.LabeledText
import app.meetup.ui.MeetupEditState
import app.meetup.ui.MeetupScreensKt
import app.meetup.ui.ResetAction
import app.support2.V3_2
import app.support2.r3
import app.blocking.SettingsScreens
import app.theme.AppTheme
import app.theme.MeetupColors
import app.layout.f0_2
import app.ui2.AvailabilityScreensKt
import z.A0_2
import z.L
import java.time.Instant

/** Three-argument callbacks of several screens and text fields, chosen by [caseIndex]. */
class FormContentLambda(val caseIndex: Int, val captured: Any?) : (Any?, Any?, Any?) -> Any? {

    /**
     * Fixes caseIndex to 2 and keeps only mutex as the captured value; owner is accepted but not
     * stored, so case 2 sees just the mutex.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(mutex: i6.c_2, owner: i6.b_2) : this(2, mutex)

    /**
     * Picks the branch by caseIndex, and any value outside 0 to 12 reaches the measuring branch.
     * Each branch casts captured and the arguments it uses without checks, so a mismatched type
     * fails with ClassCastException. Case 0 returns a Boolean, the measuring branch returns
     * whatever D_2.s yields, and all others return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {

        when (caseIndex) {

            // Selection change of a text field
            0 -> {
                val state = captured as TextFieldState
                // u and r are the two requested selection ends and may come in either order.
                var u        = p1 as Int
                var r        = p2 as Int
                val rtl      = p3 as Boolean

                // When rtl is false, both ends go through offsetMapping.k before any check, so the
                // comparisons below use mapped offsets; when it is true they are used as given.
                if (!rtl) u   = state.offsetMapping.k(u)
                if (!rtl) r   = state.offsetMapping.k(r)

                // An unfocused field ignores the request and reports false, even when the offsets
                // differ from the current selection.
                if (!state.focused) return false

                // The current selection is packed in one Long, with the start in the upper 32 bits
                // and the end in the lower 32. For start 3 and end 7 the value is (3 shl 32) or 7,
                // so a request of u = 3, r = 7 matches and returns false without changing
                // anything.
                val sel = state.value.b
                if (u == (sel shr 32).toInt() && r == (sel and 0xFFFFFFFFL).toInt()) return false

                // lo and hi serve only the bounds check; the value passed on keeps u and r in
                // their original order, so a backwards range stays backwards.
                val lo = minOf(u, r)
                val hi = maxOf(u, r)
                // An end below 0 or past the text length resets the selection manager and rejects
                // the change; with a text length of 5, hi = 5 passes but hi = 6 does not.
                if (lo < 0 || hi > state.value.a.h.length) {
                    state.selectionManager.s(false)
                    state.selectionManager.p(L.None)
                    return false
                }

                // Only a non-empty range of transformed offsets enters selection mode.
                if (rtl || u == r) {
                    state.selectionManager.s(false)
                    state.selectionManager.p(L.None)
                } else {
                    state.selectionManager.h(true)
                }

                // The new value keeps the text from state.value.a and replaces only the selection
                // with C_2.b(u, r); true is returned only on this path.
                state.onValueChange.handler(U0.x_2(state.value.a, C_2.b(u, r), null))
                return true
            }

            1 -> {
                // Passes the Throwable in p1 to the captured callback; p2 and p3 are ignored.
                val lambda = captured as (Throwable) -> Unit
                val it     = p1 as Throwable
                lambda(it)
                return Unit
            }

            2 -> {
                // Clears the static field g for this mutex before calling f(null) on it; none of
                // the arguments is read.
                val mutex = captured as i6.c_2
                i6.c_2.g.set(mutex, null)
                mutex.f(null)
                return Unit
            }

            // Calls b() on the captured i6.g_2 and ignores all three arguments.
            3 -> {
                (captured as i6.g_2).b()
                return Unit
            }

            4 -> {
                // Wraps the c value of the change in p2 into a k0.b_2 and passes it to onDrag; p1
                // and p3 are unused.
                val onDrag = captured as (k0.b_2) -> Unit
                val change = p2 as x0.s_2
                onDrag(k0.b_2(change.c))
                return Unit
            }

            // Bottom navigation: content of the selected tab
            5 -> {
                val vm       = captured as AppViewModel
                // MainTab.entries[index] throws IndexOutOfBoundsException for an index outside the
                // entries before any branch runs.
                val index    = p1 as Int
                val composer = p2 as S.p_2
                var changed  = p3 as Int
                // If the bits masked by 6 are zero, they are filled from composer.d(index): 4 when
                // it returns true, 2 otherwise. For example, changed = 16 with d false becomes 18,
                // and 18 and 0x13 is 18, so N gets false as its second argument; with d true it
                // becomes 20, giving 16 and true.
                if ((changed and 6) == 0) {
                    changed = changed or (if (!composer.d(index)) 2 else 4)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    // Each ordinal opens its own keyed group around one screen call and closes it
                    // with q(false): 0 calls showMeetupWizard, 1 CircleList and 2 showSettings.
                    when (MainTab.entries[index].ordinal) {
                        0 -> {
                            composer.W(-1254985642)
                            MeetupScreensKt.showMeetupWizard(vm, composer, 0)
                            composer.q(false)
                        }
                        1 -> {
                            composer.W(-1254984103)
                            CircleScreens.CircleList(vm, composer, 0)
                            composer.q(false)
                        }
                        2 -> {
                            composer.W(-1254982438)
                            SettingsScreens.showSettings(vm, composer, 0)
                            composer.q(false)
                        }
                        else -> {
                            // Any ordinal above 2 opens and closes an empty group before throwing
                            // NoWhenBranchMatchedException.
                            composer.W(-1254987415)
                            composer.q(false)
                            throw NoWhenBranchMatchedException()
                        }
                    }
                } else {
                    // When N returns false, the body is skipped and only Q() is called; every
                    // composable branch below ends with the same fallback.
                    composer.Q()
                }
                return Unit
            }

            // Occurrence row: date at weight(1f), struck through with "Fällt aus" when cancelled
            6 -> {
                val occ      = captured as Occurrence
                val row      = p1 as f0_2
                val composer = p2 as S.p_2
                var changed  = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (!composer.f(row)) 2 else 4)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    val start = occ.start
                    val isCancelled = occ.isSkipped
                    val label = TimeFormatter.formatWithPattern("EEEE, d. MMMM, HH:mm", start)
                    val modifier = row.a(e0.o_2.a, 1.0f, true)
                    // Cancelled occurrences get decoration a1.l_2.d and the muted theme colour;
                    // others get no decoration and the constant colour l0.r_2.g.
                    val decoration = if (isCancelled) a1.l_2.d else null
                    val color: Long
                    // Each colour branch opens a group with its own key and closes it at once;
                    // only the cancelled branch reads LocalColors inside its group.
                    if (isCancelled) {
                        composer.W(65944999)
                        color = (composer.j(AppTheme.LocalColors) as MeetupColors).mutedText
                        composer.q(false)
                    } else {
                        composer.W(65946725)
                        composer.q(false)
                        color = l0.r_2.g
                    }
                    f2_2.b(label, modifier, color, 0L, null, null, 0L, decoration, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 130808)
                    // The second label is emitted only when cancelled, in the accent colour at
                    // size 12; the other branch opens an empty group, so both share the q(false)
                    // below.
                    if (isCancelled) {
                        composer.W(65949844)
                        f2_2.b("Fällt aus", null, (composer.j(AppTheme.LocalColors) as MeetupColors).accent, r3.c(12),
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                    } else {
                        composer.W(2029356040)
                    }
                    composer.q(false)
                } else {
                    composer.Q()
                }
                return Unit
            }

            // Location name with icon
            7 -> {
                val state    = captured as MeetupEditState
                val composer = p2 as S.p_2
                val changed  = p3 as Int
                // This branch masks with 0x11 against 16 and never reads p1, unlike the row-based
                // branches, which use 0x13 and 18 and first fill the bits from the row.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val icon = g2.b_2.b()
                    val colors = AppTheme.LocalColors
                    val tint = (composer.j(colors) as MeetupColors).iconTint
                    j0_2.b(icon, null, androidx.compose.foundation.layout.c_2.g(e0.o_2.a, 20), tint, composer, 432, 0)
                    val title = state.label()
                    val textColor = (composer.j(colors) as MeetupColors).text
                    val fontFamily = AppTheme.headingFont
                    val fontWeight = A_2.n
                    f2_2.b(title, null, textColor, r3.c(15), fontWeight, fontFamily, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 1772544, 0, 130962)
                } else {
                    composer.Q()
                }
                return Unit
            }

            // Dialog button label
            8 -> {
                val screen   = captured as DialogButton
                val composer = p2 as S.p_2
                val changed  = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val title = screen.label
                    val color: Long
                    // Only DialogButton.CLOSE gets the fixed colour l0.r_2.g; every other button
                    // uses the theme accent.
                    if (screen == DialogButton.CLOSE) {
                        composer.W(-166530229)
                        composer.q(false)
                        color = l0.r_2.g
                    } else {
                        composer.W(-166529373)
                        color = (composer.j(AppTheme.LocalColors) as MeetupColors).accent
                        composer.q(false)
                    }
                    f2_2.b(title, null, color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        131066)
                } else {
                    composer.Q()
                }
                return Unit
            }

            // MeetupEdit duration description
            9 -> {
                val effEnd   = captured as Instant?
                val composer = p2 as S.p_2
                val changed  = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // effEnd!! throws NullPointerException when the captured Instant is null and
                    // the body runs, since nothing checks it earlier.
                    AvailabilityScreensKt.showText(
                        "Die Dauer bleibt gleich (bis ca. ${TimeFormatter.formatTime(effEnd!!)} Uhr).",
                        null, 12, null, null, composer, 384, 26
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }

            // Location set on the map, with edit button
            10 -> {
                val onEdit   = captured as () -> Unit
                val row      = p1 as f0_2
                val composer = p2 as S.p_2
                var changed  = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (!composer.f(row)) 2 else 4)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    // The icon is built from path data on first use and stored in V3_2.a, and
                    // later invocations from any instance reuse that same object.
                    var icon = V3_2.a
                    if (icon == null) {
                        // The builder is declared 24 by 24 and receives three filled paths in
                        // order, each with its own black fill, before builder.b() produces the
                        // icon.
                        val builder = r0.e_2("Filled.EditLocationAlt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val black = l0.r_2.b
                        val fill1 = l0.L(black)
                        val path1 = T_2(2)
                        path1.h(13.95f, 13.0f)
                        path1.d(9.0f)
                        path1.k(8.05f)
                        path1.g(5.61f, -5.61f)
                        path1.b(13.78f, 2.16f, 12.9f, 2.0f, 12.0f, 2.0f)
                        path1.c(-4.2f, 0.0f, -8.0f, 3.22f, -8.0f, 8.2f)
                        path1.c(0.0f, 3.32f, 2.67f, 7.25f, 8.0f, 11.8f)
                        path1.c(5.33f, -4.55f, 8.0f, -8.48f, 8.0f, -11.8f)
                        path1.c(0.0f, -1.01f, -0.16f, -1.94f, -0.45f, -2.8f)
                        path1.f(13.95f, 13.0f)
                        path1.a()
                        r0.e_2.a(builder, path1.a, fill1)
                        val fill2 = l0.L(black)
                        // The middle path is assembled as a raw list of nodes rather than through
                        // T_2, and it ends with r0.j_2.c.
                        val path2 = ArrayList<Any>(32)
                        path2.add(r0.n_2(11.0f, 11.0f))
                        path2.add(r0.u_2(2.12f, 0.0f))
                        path2.add(r0.u_2(6.16f, -6.16f))
                        path2.add(r0.u_2(-2.12f, -2.12f))
                        path2.add(r0.u_2(-6.16f, 6.16f))
                        path2.add(r0.j_2.c)
                        r0.e_2.a(builder, path2, fill2)
                        val fill3 = l0.L(black)
                        val path3 = T_2(2)
                        path3.h(20.71f, 2.0f)
                        path3.f(20.0f, 1.29f)
                        path3.b(19.8f, 1.1f, 19.55f, 1.0f, 19.29f, 1.0f)
                        path3.c(-0.13f, 0.0f, -0.48f, 0.07f, -0.71f, 0.29f)
                        path3.g(-0.72f, 0.72f)
                        path3.g(2.12f, 2.12f)
                        path3.g(0.72f, -0.72f)
                        path3.b(21.1f, 3.02f, 21.1f, 2.39f, 20.71f, 2.0f)
                        path3.a()
                        r0.e_2.a(builder, path3.a, fill3)
                        icon = builder.b()
                        V3_2.a = icon
                    }
                    val colors = AppTheme.LocalColors
                    val tint = (composer.j(colors) as MeetupColors).link
                    j0_2.b(icon, null, androidx.compose.foundation.layout.c_2.g(e0.o_2.a, 20), tint, composer, 432, 0)
                    val textColor = (composer.j(colors) as MeetupColors).link
                    val fontSize = r3.c(15)
                    f2_2.b("Auf der Karte festgelegt", row.a(e0.o_2.a, 1.0f, true), textColor, fontSize, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131056)
                    // The edit button invokes the captured onEdit and draws
                    // MeetupScreensKt.editButtonContent as its content.
                    k1_2.f(onEdit, null, false, null, null, null, MeetupScreensKt.editButtonContent, composer,
                        805306368, 510)
                } else {
                    composer.Q()
                }
                return Unit
            }

            // Text row with optional description
            11 -> {
                val text     = captured as LabeledText
                val composer = p2 as S.p_2
                val changed  = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Builds a layout node by hand: the measure policy, composition locals,
                    // composite hash and modifier are read before the node starts and written into
                    // it afterwards.
                    val measurePolicy = u.q_2.a(u.i_2.c, e0.c_2.s, composer, 0)
                    val hashCode = composer.R.hashCode()
                    val locals = composer.l()
                    val modifier = e0.a_2.c(composer, e0.o_2.a)
                    val factory = D0.j_2.b
                    composer.Y()
                    // composer.Q chooses between creating the node from factory and calling i0(),
                    // and the same flag also forces the hash to be written below.
                    if (composer.Q) {
                        composer.k(factory)
                    } else {
                        composer.i0()
                    }
                    S.b_2.t(D0.j_2.f, composer, measurePolicy)
                    S.b_2.t(D0.j_2.e, composer, locals)
                    val setHash = D0.j_2.g
                    // The hash is written only for a new node or when the stored value from K()
                    // differs from the current one.
                    if (composer.Q || composer.K() != hashCode) {
                        Z4.a_2.v(hashCode, composer, hashCode, setHash)
                    }
                    S.b_2.t(D0.j_2.d, composer, modifier)
                    f2_2.b(text.title, null, 0L, r3.c(16), null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3072, 0, 131062)
                    val description = text.description
                    // A null or empty description adds no text but still opens a group with a
                    // different key, so the q(false) below always has a partner.
                    if (!description.isNullOrEmpty()) {
                        composer.W(1823297870)
                        AvailabilityScreensKt.showText(description, null, 12, null, null, composer, 384, 26)
                    } else {
                        composer.W(676008952)
                    }
                    composer.q(false)
                    // The closing q(true) follows the description group's q(false) and comes after
                    // both texts, matching the Y() call above.
                    composer.q(true)
                } else {
                    composer.Q()
                }
                return Unit
            }

            // Button asking for the notification permission
            12 -> {
                val perm     = captured as NotificationPermission
                val composer = p2 as S.p_2
                val changed  = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The click handler is cached in the composer. A new ResetAction(perm, 1) is
                    // made and stored with f0 only when h(perm) returns true or the slot equals
                    // S.j_2.a; otherwise the stored instance is reused.
                    val permChanged = composer.h(perm)
                    var onClick = composer.K()
                    if (permChanged || onClick === S.j_2.a) {
                        onClick = ResetAction(perm, 1)
                        composer.f0(onClick)
                    }
                    AvailabilityScreensKt.showActionButton("Mitteilungen erlauben", null, false,
                        onClick as () -> Unit, composer, 6, 14)
                } else {
                    composer.Q()
                }
                return Unit
            }

            // Measures the content within the given size and places it
            else -> {
                // u.f packs the desired size, with the width in the upper 32 bits and the height
                // in the lower 32. For width 120 and height 48, size shr 32 gives 120 and size and
                // 0xFFFFFFFF gives 48.
                val u = captured as A0_2
                val r = p1 as D_2
                val measurable = p2 as B0.A_2
                val coords = p3 as b1.a_2
                val size = u.f
                val constraints = coords.a
                val minWidth = b1.a_2.j(constraints)
                val bounds = coords.a
                // Each requested dimension goes through s2.y_2.c with two values read from the
                // incoming constraints. b1.a_2.a builds new constraints from the original with the
                // results, and measurable.e measures the child under them.
                val placeable = measurable.e(
                    b1.a_2.a(
                        constraints,
                        s2.y_2.c((size shr 32).toInt(), minWidth, b1.a_2.h(bounds)),
                        0,
                        s2.y_2.c((size and 0xFFFFFFFFL).toInt(), b1.a_2.i(bounds), b1.a_2.g(bounds)),
                        0,
                        10
                    )
                )
                // The result reports the placeable's own width and height, an empty map and
                // J.l_2(placeable, 7) as the placement step.
                val width = placeable.g
                val height = placeable.h
                return r.s(width, height, emptyMap<Any?, Any?>(), J.l_2(placeable, 7))
            }
        }
    }
}
