/*
 * Lays out a small labelled status element for the JoinButtonState given as the second argument.
 * With a non-null label, it first chains background, accent and dimming modifiers. It then opens a
 * row holding a progress indicator when compact, an icon for JOINED or OWN, or nothing otherwise,
 * and finally the label text. With a null label nothing is laid out. Colors come from MeetupColors
 * and vary with the state.
 */
package app.meetup.ui

import O.f2_2
import components.Dimens
import components.MeetupWidgets
import app.support2.F3_2
import app.support2.r3
import app.support2.t4_2
import app.support2.u4_2
import theme.AppFonts
import app.theme.MeetupColors

class MeetupStatusContent(
    val ownColor: B4.a_2?,
    val joinedColor: B4.a_2?,
    val colors: MeetupColors,
    val compact: Boolean,
) : B4.p_2 {
    override fun n(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?): Any {
        val md = obj as m.k_2
        val w = obj2 as JoinButtonState
        val p = obj3 as S.p_2
        val _n = obj4 as Int

        // The click action is picked by the state's position in the enum
        val accentColor = when (w.ordinal) {
            0 -> this.ownColor
            1, 2 -> this.joinedColor
            else -> null
        }

        val isSpecial = w == JoinButtonState.JOINED || w == JoinButtonState.OWN

        // This color is passed to the progress indicator, the icon and the label. It is
        // onHighlight for JOINED and OWN, accent for JOIN, and textSecondary for every other
        // state.
        val bgColor = when {
            isSpecial -> this.colors.onHighlight
            w == JoinButtonState.JOIN -> this.colors.accent
            else -> this.colors.textSecondary
        }

        val label = w.label
        if (label != null) {
            p.W(-2030714729)
            val base = e0.o_2.a
            val fillMaxWidth = androidx.compose.foundation.layout.c_2.e(base, Dimens.chipMinSize, Float.NaN)
            val shadowShape = l0.m_2.a

            val bgModifier = androidx.compose.foundation.a_2.b(
                u4_2.a(
                    fillMaxWidth,
                    y.e_2.a
                ),
                if (isSpecial) this.colors.highlight else this.colors.chipBackground,
                shadowShape
            )

            // accentColor reaches a_2.d only when it is non-null and compact is false. In compact
            // mode base is chained instead, yet the alpha below still follows accentColor alone.
            val accentModifier = bgModifier.d(
                if (accentColor != null && !this.compact) {
                    androidx.compose.foundation.a_2.d(
                        base,
                        false, null,
                        L0.g_2(0),
                        accentColor,
                        11
                    )
                } else {
                    base
                }
            )

            // Dimmed when there is no click action
            val statusModifier = t4_2.a(
                androidx.compose.foundation.layout.b_2.j(accentModifier, 14f, 0.0f, 2),
                if (accentColor == null) 0.55f else 1.0f
            )

            val semanticsModifier: e0.r_2
            if (accentColor == null) {
                p.W(1874171897)
                var cached = p.K()
                // A SemanticsLambdas(2) is created only when p.K() returns the S.j_2.a sentinel,
                // compared by identity, and is then passed to p.f0.
                if (cached === S.j_2.a) {
                    cached = SemanticsLambdas(2)
                    p.f0(cached)
                }
                semanticsModifier = L0.l_2.a(base, cached as B4.k_2)
                p.q(false)
            } else {
                p.W(1874172841)
                p.q(false)
                semanticsModifier = base
            }
            val bgMod = statusModifier.d(semanticsModifier)

            val row = u.d0_2.a(u.i_2.g(5f), e0.c_2.q, p, 54)
            val snoStart = p.R.hashCode()
            val sop = p.l()
            val cmr = e0.a_2.c(p, bgMod)

            p.Y()
            if (p.Q) {
                p.k(D0.j_2.b)
            } else {
                p.i0()
            }

            S.b_2.t(D0.j_2.f, p, row)
            S.b_2.t(D0.j_2.e, p, sop)

            val setCompose = D0.j_2.g
            if (p.Q || p.K() != snoStart) {
                Z4.a_2.v(snoStart, p, snoStart, setCompose)
            }

            S.b_2.t(D0.j_2.d, p, cmr)

            // Compact takes precedence over isSpecial, so a compact JOINED or OWN element shows
            // the 16f indicator instead of the icon. Each branch closes its W with q(false).
            if (compact) {
                p.W(118149592)
                MeetupWidgets.progressIndicator(bgColor, 16f, p, 48, 0)
                p.q(false)
            } else if (isSpecial) {
                p.W(-632270856)
                O.j0_2.b(
                    F3_2.a(),
                    null,
                    androidx.compose.foundation.layout.c_2.g(base, 16f),
                    bgColor,
                    p,
                    432, 0
                )
                p.q(false)
            } else {
                p.W(-642018558)
                p.q(false)
            }

            f2_2.b(
                label, null, bgColor,
                r3.c(15),
                S0.A_2.m, AppFonts.main,
                0L, null, null,
                0L, 0, false, 1, 0, null,
                p, 1772544, 3072,
                122770
            )

            p.q(true)

        } else {
            // The q(false) after the if/else pairs with whichever W call ran.
            p.W(-2039689663)
        }
        p.q(false)

        return Unit
    }
}
