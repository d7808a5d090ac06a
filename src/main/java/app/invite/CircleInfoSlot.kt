/*
 * Fills one of two header slots depending on variant. Variant 0 builds a full-width row with
 * header semantics holding the circle badge and a member-count label. Any other value writes the
 * selection label, followed by a check icon when selected. Both branches run only when the
 * composer.N check on the change flags passes, and otherwise call composer.Q().
 * CircleDetailContent passes variant 0 for the info slot of its SkyHeader.
 */
package app.invite

import com.lansania.einglas.data.Circle
import r6.HeaderSemantics
import app.ui2.AppComponents
import app.theme.AppFonts
import app.theme.MeetupColors

/**
 * CircleInfoSlot.
 *
 * Beschreibung: Variant 0 renders the header row (badge and member count), any other variant the
 * selection label with a check icon when selected.
 */
class CircleInfoSlot(
    val circle: Circle,
    val selected: Boolean,
    val colors: MeetupColors,
    val variant: Int,
) : (Any?, S.p_2, Int) -> Unit {
    override fun invoke(scope: Any?, composer: S.p_2, changed: Int) {
        when (variant) {
            0 -> {
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The row has a width fraction of 1.0, is constrained with 72.0f and an unset
                    // NaN second bound, and has 16 of bottom padding.
                    val headerModifier = androidx.compose.foundation.layout.b_2.l(
                        androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.c(e0.o_2.a, 1.0f), 72.0f, Float.NaN
                        ),
                        0.0f, 0.0f, 0.0f, 16.0f, 7
                    )
                    // HeaderSemantics(10) is created only when the value read back is the S.j_2.a
                    // marker; it is then stored with f0 and reused on later passes.
                    var semantics = composer.K()
                    if (semantics === S.j_2.a) {
                        semantics = HeaderSemantics(10)
                        composer.f0(semantics)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val rowModifier = L0.l_2.b(headerModifier, true, semantics as (Any?) -> Unit)
                    val alignCenter = e0.c_2.q
                    // The badge and the text are placed 14 apart and aligned with alignCenter.
                    val rowPolicy = u.d0_2.a(u.i_2.g(14.0f), alignCenter, composer, 54)
                    val keyHash = composer.R.hashCode()
                    val localMap = composer.l()
                    val materialized = e0.a_2.c(composer, rowModifier)
                    val nodeFactory = D0.j_2.b
                    composer.Y()
                    if (composer.Q) {
                        composer.k(nodeFactory)
                    } else {
                        composer.i0()
                    }
                    S.b_2.t(D0.j_2.f, composer, rowPolicy)
                    S.b_2.t(D0.j_2.e, composer, localMap)
                    val setKeyHash = D0.j_2.g
                    if (composer.Q || composer.K() != keyHash) {
                        Z4.a_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    S.b_2.t(D0.j_2.d, composer, materialized)
                    val members = circle.members
                    // The badge is drawn at 64 with colors.avatarColor, and the selected flag is
                    // passed through to it.
                    AppComponents.CircleBadge(circle.icon, null, selected, 64.0f, colors.avatarColor, composer, 3072, 2)
                    // Exactly one member gives the singular, "1 Mitglied"; any other count uses
                    // the plural, so 3 gives "3 Mitglieder" and 0 also gives "0 Mitglieder".
                    val memberText = if (members.size == 1) "1 Mitglied" else "${members.size} Mitglieder"
                    O.f2_2.b(
                        memberText, null, l0.r_2.c, s2.r3.c(17), S0.A_2.n, AppFonts.title, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 1772928, 0, 130962
                    )
                    composer.q(true)
                } else {
                    composer.Q()
                }
            }
            else -> {
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The label colour follows selected: colors.accent when true and
                    // colors.textSecondary otherwise, and the check icon below uses the same
                    // accent.
                    O.f2_2.b(
                        circle.selection.label, null, if (selected) colors.accent else colors.textSecondary,
                        s2.r3.c(16), null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 3072, 0, 131058
                    )
                    // Each branch opens its own W group, and the q(false) at 336 closes whichever
                    // one ran; only the selected branch emits the 18-size check icon.
                    if (selected) {
                        composer.W(818353150)
                        val checkIcon = app.support2.T4_2.b()
                        O.j0_2.b(
                            checkIcon, null, androidx.compose.foundation.layout.c_2.g(e0.o_2.a, 18.0f),
                            colors.accent, composer, 432, 0
                        )
                    } else {
                        composer.W(794580211)
                    }
                    composer.q(false)
                } else {
                    composer.Q()
                }
            }
        }
    }
}
