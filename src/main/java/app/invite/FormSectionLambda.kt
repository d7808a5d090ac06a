/*
 * Renders one of three composable sections chosen by kind, casting payload and extra to what that
 * branch needs and taking p1, p2 and p3 as scope, composer and change bits. Kind 0 lists a
 * meetup's location options, with an optional button that sets a poll flag. Kind 1 lists upcoming
 * occurrences as cards, each with its own Boolean state that opens and dismisses a menu. Any other
 * kind draws a single text whose color depends on enabled. Each branch calls Q() instead of its
 * body when N returns false.
 */
package app.invite

import O.f2_2
import com.lansania.einglas.data.RecurringMeetup
import java.time.Instant
import app.meetup2.MainViewModel
import app.support2.r3
import app.ui2.showActionButton
import app.ui2.showCard
import app.ui2.showDivider
import app.ui2.showLabelValue

/**
 * enabled is read by every branch: it gates the poll button in kind 0 and the card click handler
 * in kind 1, and it picks the text factor otherwise.
 */
class FormSectionLambda(
    val kind: Int,
    val payload: Any?,
    val extra: Any?,
    val enabled: Boolean,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                // A payload or extra of another type throws ClassCastException here, so kind 0
                // must be given a RecurringMeetup and an S.Z_2<Boolean>.
                val meetup = payload as RecurringMeetup
                val pollState = extra as S.Z_2<Boolean>
                p1 as u.t_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                // The second argument is false only when bit 4 of changed is set and bit 0 is
                // clear: changed = 16 gives 16 != 16, which is false, so Q() runs; changed = 17
                // gives true.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    composer.W(-1924053365)
                    val designs = meetup.locationOptions
                    val notEmpty = designs.isNotEmpty()
                    // A divider precedes every option except the first, so n options yield n - 1
                    // dividers. Each option is labelled by its 1-based position, so index 2
                    // becomes Ort 3.
                    designs.forEachIndexed { index, design ->
                        if (index > 0) {
                            composer.W(-172547615)
                            showDivider(0, composer)
                        } else {
                            composer.W(-1067478546)
                        }
                        composer.q(false)
                        showLabelValue(
                            0,
                            12,
                            null,
                            composer,
                            "Ort ${index + 1}",
                            design,
                            null
                        )
                    }
                    composer.q(false)

                    if (enabled) {
                        composer.W(484077303)
                        // The divider between list and button appears only when at least one
                        // option was shown. With no options the button stands alone and carries
                        // the setup label instead of the change label.
                        if (notEmpty) {
                            composer.W(-1924045861)
                            showDivider(0, composer)
                        } else {
                            composer.W(470481044)
                        }
                        composer.q(false)
                        val label = if (notEmpty) "Orts-Vorschl\u00e4ge \u00e4ndern" else "Ort-Abstimmung einrichten"
                        // The click lambda is built only when K() returns the sentinel S.j_2.a,
                        // and it is then passed to f0. Otherwise whatever K() returns is cast and
                        // used as the handler, so it must be the () -> Unit stored earlier.
                        var onClick = composer.K()
                        if (onClick == S.j_2.a) {
                            onClick = { pollState.value = true }
                            composer.f0(onClick)
                        }
                        showActionButton(
                            label,
                            null,
                            false,
                            onClick as () -> Unit,
                            composer,
                            24576,
                            14,
                        )
                    } else {
                        composer.W(470481044)
                    }
                    composer.q(false)
                } else {
                    composer.Q()
                }
            }
            1 -> {
                val meetup = payload as RecurringMeetup
                val viewModel = extra as MainViewModel
                p1 as u.t_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // An unscheduled meetup shows a single fixed card and no occurrence list.
                    if (!meetup.isScheduled) {
                        composer.W(-591464742)
                        showCard(null, null, FormSectionContents.unscheduledContent, composer, 384, 3)
                        composer.q(false)
                    } else {
                        composer.W(-591309215)
                        // Occurrences are computed from the current instant with a count argument
                        // of 4, so the list can differ each time this branch runs.
                        val dates = meetup.nextOccurrences(Instant.now(), 4)
                        dates.forEachIndexed { index, date ->
                            if (index > 0) {
                                composer.W(-1308935072)
                                showDivider(0, composer)
                            } else {
                                composer.W(-1936642161)
                            }
                            composer.q(false)
                            // A fresh S.b_2.p(false) is made and stored through f0 when f(date.id)
                            // returns true or K() returns the sentinel. Otherwise the stored value
                            // is reused, so each occurrence card keeps its own open flag.
                            val keyChanged = composer.f(date.id)
                            var stored = composer.K()
                            val empty = S.j_2.a
                            if (keyChanged || stored == empty) {
                                stored = S.b_2.p(false)
                                composer.f0(stored)
                            }
                            val state = stored as S.Z_2<Boolean>

                            // Box holding the date card and its menu
                            val measurePolicy = u.m_2.d(e0.c_2.g, false)
                            val hash = composer.R.hashCode()
                            val localMap = composer.l()
                            val modifier = e0.a_2.c(composer, e0.o_2.a)
                            val factory = D0.j_2.b
                            composer.Y()
                            if (composer.Q) {
                                composer.k(factory)
                            } else {
                                composer.i0()
                            }
                            S.b_2.t(D0.j_2.f, composer, measurePolicy)
                            S.b_2.t(D0.j_2.e, composer, localMap)
                            val setHash = D0.j_2.g
                            if (composer.Q || composer.K() != hash) {
                                Z4.a_2.v(hash, composer, hash, setHash)
                            }
                            S.b_2.t(D0.j_2.d, composer, modifier)

                            val onClick: (() -> Unit)?
                            if (enabled) {
                                composer.W(194139994)
                                val stateChanged = composer.f(state)
                                var cached = composer.K()
                                if (stateChanged || cached == empty) {
                                    cached = { state.value = true }
                                    composer.f0(cached)
                                }
                                onClick = cached as () -> Unit
                                composer.q(false)
                            } else {
                                composer.W(194161476)
                                composer.q(false)
                                onClick = null
                            }
                            showCard(null, onClick, a0.h_2.d(741967226, I.k_2(6, date), composer), composer, 384, 1)
                            // The menu's expanded flag reads the same state that the card click
                            // sets to true and onDismiss resets to false, so opening and closing
                            // both go through this one value.
                            val expanded = state.value
                            val stateChanged = composer.f(state)
                            var onDismiss = composer.K()
                            if (stateChanged || onDismiss == empty) {
                                onDismiss = { state.value = false }
                                composer.f0(onDismiss)
                            }
                            O.s_2.a(
                                expanded, onDismiss as () -> Unit, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                                a0.h_2.d(-911830530, OccurrenceMenuContent(state, viewModel, meetup, date), composer),
                                composer, 0
                            )
                            composer.q(true)
                        }
                        composer.q(false)
                    }
                } else {
                    composer.Q()
                }
            }
            else -> {
                // A wrong payload, extra or p1 type throws ClassCastException; payload may be
                // null, unlike extra, which must be a String.
                val color = payload as l0.r_2?
                val text = extra as String
                val designs = p1 as u.f0_2
                val composer = p2 as S.p_2
                var changed = p3 as Int
                // When bits 1 and 2 of changed are both clear, they are filled from f(designs): 4
                // if it returns true, 2 otherwise. For example, changed = 0 with f false becomes
                // 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(designs)) 4 else 2
                }
                // N gets false only when bits 1 and 4 are set and bit 0 is clear. So changed = 2
                // from the step above renders (2 != 18), while 18 skips.
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    composer.W(-265555168)
                    composer.q(false)
                    val div: Long
                    // A null payload takes its color value from the lookup j(y3.b_2.c) instead of
                    // from the payload's own a field.
                    if (color == null) {
                        composer.W(1931873000)
                        div = (composer.j(y3.b_2.c) as y3.a_2).a
                        composer.q(false)
                    } else {
                        composer.W(1931872411)
                        composer.q(false)
                        div = color.a
                    }
                    // The first argument is 1.0f when enabled and 0.4f otherwise, combined with
                    // div to give the text color.
                    val textColor = l0.r_2.b(if (enabled) 1.0f else 0.4f, div)
                    val fontSize = r3.c(16)
                    f2_2.b(
                        text,
                        designs.a(e0.o_2.a, 1.0f, true),
                        textColor,
                        fontSize,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3072, 0, 131056
                    )
                } else {
                    composer.Q()
                }
            }
        }
    }
}
