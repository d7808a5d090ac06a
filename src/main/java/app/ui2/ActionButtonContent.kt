/*
 * Draws one of three contents chosen by kind. Kind 0 is a row holding a muted icon and a muted
 * notice text. Kind 1 is the accent-coloured "Fertig" text. Any other kind is an accent icon
 * followed by "  In Karten öffnen".
 */
package app.ui2

import O.f2_2
import app.support2.O3_2
import app.support2.g4_2
import app.support2.r3
import theme.Fonts
import app.theme.MeetupColors

class ActionButtonContent(
    val colors: MeetupColors,
    val kind: Int,
) : B4.o_2 {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = o1 as e0.r_2
                val p = o2 as S.p_2
                var changed = o3 as Int
                // When neither bit of mask 6 is set, 4 or 2 is added depending on p.f(modifier);
                // for example changed = 0 becomes 4 or 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (p.f(modifier)) 4 else 2
                }
                // The body runs unless changed masked with 0x13 equals 18. For example 2 gives 2
                // and runs, while 18 goes to p.Q().
                if (p.N(changed and 1, (changed and 0x13) != 18)) {
                    val alignment = e0.c_2.p
                    val rowPolicy = u.d0_2.a(u.i_2.g(6f), alignment, p, 54)
                    val hash = p.R.hashCode()
                    val locals = p.l()
                    val materialized = e0.a_2.c(p, modifier)
                    val constructor = D0.j_2.b
                    p.Y()
                    if (p.Q) {
                        p.k(constructor)
                    } else {
                        p.i0()
                    }
                    S.b_2.t(D0.j_2.f, p, rowPolicy)
                    S.b_2.t(D0.j_2.e, p, locals)
                    val setHash = D0.j_2.g
                    if (p.Q || p.K() != hash) {
                        Z4.a_2.v(hash, p, hash, setHash)
                    }
                    S.b_2.t(D0.j_2.d, p, materialized)
                    val icon = g4_2.a()
                    val colors = this.colors
                    val muted = colors.muted
                    O.j0_2.b(
                        icon, null,
                        androidx.compose.foundation.layout.c_2.g(
                            androidx.compose.foundation.layout.b_2.l(e0.o_2.a, 0.0f, 1f, 0.0f, 0.0f, 13), 16f,
                        ),
                        muted, p, 432, 0,
                    )
                    // The notice uses size 13 with line height 17 and the same muted colour as the
                    // icon.
                    f2_2.b(
                        "Noch kein Treffen – erst wenn ihr beide anstoßt.", null, colors.muted, r3.c(13), null,
                        null, 0L, null, null, r3.c(17), 0, false, 0, 0, null, p, 3078, 6, 130034,
                    )
                    p.q(true)
                } else {
                    p.Q()
                }
                return m4.z_2.a
            }
            1 -> {
                val p = o2 as S.p_2
                val changed = o3 as Int
                // Kinds 1 and above compare changed masked with 0x11 against 16; for example 16
                // goes to p.Q(), 17 runs the body.
                if (p.N(changed and 1, (changed and 0x11) != 16)) {
                    f2_2.b(
                        "Fertig", null, colors.accent, 0L, S0.A_2.n, null, 0L, null, null, 0L, 0, false, 0, 0, null, p,
                        196614, 0, 131034,
                    )
                } else {
                    p.Q()
                }
                return m4.z_2.a
            }
            else -> {
                val p = o2 as S.p_2
                val changed = o3 as Int
                if (p.N(changed and 1, (changed and 0x11) != 16)) {
                    val icon = O3_2.c()
                    val colors = this.colors
                    val iconTint = colors.accent
                    O.j0_2.b(icon, null, androidx.compose.foundation.layout.c_2.g(e0.o_2.a, 20f), iconTint, p, 432, 0)
                    val textColor = colors.accent
                    val family = Fonts.brand
                    f2_2.b(
                        "  In Karten öffnen", null, textColor, 0L, S0.A_2.n, family, 0L, null, null, 0L, 0, false, 0, 0,
                        null, p, 1769478, 0, 130970,
                    )
                } else {
                    p.Q()
                }
                return m4.z_2.a
            }
        }
    }
}
