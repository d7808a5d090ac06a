/*
 * Builds Compose layout for one meetup in an invoke that receives a modifier, a composer and an
 * int of flags. When composer.N returns true, it opens a row holding the type icon and a column
 * with weight 1. That column holds the title, MeetupInfo.infoRow, a nested row with participant
 * avatars and the subtitle, and then the meetup menu. state.i() dims several parts through t4_2.a.
 * When composer.N returns false, only composer.Q() is called.
 */
package app.meetup.ui

import O.f2_2
import androidx.compose.foundation.layout.LayoutWeightElement
import com.lansania.einglas.data.Meetup
import components.AvatarStacks
import components.MeetupTypeIcons
import components.MeetupWidgets
import model.MeetupViewModel
import app.support2.r3
import app.support2.t4_2
import theme.AppFonts
import app.theme.MeetupColors

class MeetupDetailContent(
    val meetup: Meetup,
    val state: N.q_2,
    val colors: MeetupColors,
    val highlighted: Boolean,
    val showDetails: Boolean,
    val nameResolver: MeetupViewModel,
    val subtitle: String,
) : B4.o_2 {
    /**
     * The arguments are cast without checks, so other types throw ClassCastException.
     */
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val layoutModifier = obj as e0.r_2
        val composer = obj2 as S.p_2
        val flags = obj3 as Int

        var joinedFlags = flags
        // When the mask-6 bits are zero, 4 or 2 is ORed in from composer.f(layoutModifier). For
        // example, flags 0 with f false gives 2, and 2 and 19 is 2, not 18, so N's second argument
        // is true.
        if (flags and 6 == 0) {
            joinedFlags = joinedFlags or if (composer.f(layoutModifier)) 4 else 2
        }

        if (composer.N(joinedFlags and 1, joinedFlags and 19 != 18)) {

            val rowArrangement = u.i_2.g(12f)
            val rowAlignment = e0.c_2.p

            val rowContentMeasurePolicy = u.d0_2.a(rowArrangement, rowAlignment, composer, 54)

            val rowViewportHeightPx = composer.R.hashCode()
            val rowViewportWidthDp = composer.l()

            val rowModifier = e0.a_2.c(composer, layoutModifier)

            // This sequence (Y(), k or i0, the S.b_2.t and Z4.a_2.v steps, then the modifier) is
            // repeated in the same order for the column and the inner row. The three Y() calls
            // match the three q(true) calls at the end.
            composer.Y()
            if (composer.Q) {
                composer.k(D0.j_2.b)
            } else {
                composer.i0()
            }

            S.b_2.t(D0.j_2.f, composer, rowContentMeasurePolicy)
            S.b_2.t(D0.j_2.e, composer, rowViewportWidthDp)

            val rowCompositeKey = D0.j_2.g
            // Z4.a_2.v runs only when composer.Q is set or composer.K() differs from the hash of
            // composer.R taken just before. All three copies pass rowCompositeKey.
            if (composer.Q || composer.K() != rowViewportHeightPx) {
                Z4.a_2.v(rowViewportHeightPx, composer, rowViewportHeightPx, rowCompositeKey)
            }

            S.b_2.t(D0.j_2.d, composer, rowModifier)

            var modifier = e0.o_2.a

            // Type icon
            val iconAlpha = if (state.i()) 0.55f else 1.0f
            // When state.i() is true, 0.55 goes to t4_2.a for the icon and title, and 0.8 for the
            // info row and the participants row; otherwise 1.0 is passed.
            MeetupTypeIcons.typeIcon(meetup.type, t4_2.a(modifier, iconAlpha), 0.0f, composer, 0, 4)

            // Weighted column with title, info and participants
            if (!(1.0f > 0.0)) {
                v.a_2.a("invalid weight; must be greater than zero")
            }
            // Weight 1 with fill true makes the column take the row space left beside the icon.
            val element = LayoutWeightElement(1.0f, true)
            val columnMeasurePolicy = u.q_2.a(u.i_2.g(3f), e0.c_2.s, composer, 6)
            val columnKeyHash = composer.R.hashCode()
            val columnLocalMap = composer.l()
            val columnModifier = e0.a_2.c(composer, element)

            composer.Y()
            if (composer.Q) {
                composer.k(D0.j_2.b)
            } else {
                composer.i0()
            }

            S.b_2.t(D0.j_2.f, composer, columnMeasurePolicy)
            S.b_2.t(D0.j_2.e, composer, columnLocalMap)

            if (composer.Q || composer.K() != columnKeyHash) {
                Z4.a_2.v(columnKeyHash, composer, columnKeyHash, rowCompositeKey)
            }

            S.b_2.t(D0.j_2.d, composer, columnModifier)

            // Title Text
            val titleColor = colors.textPrimary
            val titleCrossSize = r3.c(17)
            // Highlighted meetups pass 2 in this position; the subtitle below passes a fixed 1
            // there.
            val titleMaxLines = if (highlighted) 2 else 1
            val titleModifier = t4_2.a(modifier, if (state.i()) 0.55f else 1.0f)

            f2_2.b(
                meetup.title, titleModifier,
                titleColor,
                titleCrossSize,
                S0.A_2.n,
                AppFonts.main,
                0L, null, null,
                0L, 2, false,
                titleMaxLines,
                0, null, composer,
                1772544,
                48, 120720,
            )

            val col2Modifier = modifier
            val scope = if (state.i()) 0.8f else 1.0f
            val scaleModifier = t4_2.a(col2Modifier, scope)
            MeetupInfo.infoRow(state, showDetails, highlighted, scaleModifier, composer, 0)

            // Participants and subtitle
            var col3Modifier = modifier
            val alpha2 = if (state.i()) 0.8f else 1.0f
            val scaleModifier2 = t4_2.a(col3Modifier, alpha2)

            val col2Arrangement = u.i_2.g(8f)
            val col2Alignment = e0.c_2.q
            val col2ContentMeasurePolicy = u.d0_2.a(col2Arrangement, col2Alignment, composer, 54)

            val col2ViewportHeightPx = composer.R.hashCode()
            val col2ViewportWidthDp = composer.l()
            val col2Modifier2 = e0.a_2.c(composer, scaleModifier2)

            composer.Y()
            if (composer.Q) {
                composer.k(D0.j_2.b)
            } else {
                composer.i0()
            }

            S.b_2.t(D0.j_2.f, composer, col2ContentMeasurePolicy)
            S.b_2.t(D0.j_2.e, composer, col2ViewportWidthDp)

            if (composer.Q || composer.K() != col2ViewportHeightPx) {
                Z4.a_2.v(col2ViewportHeightPx, composer, col2ViewportHeightPx, rowCompositeKey)
            }

            S.b_2.t(D0.j_2.d, composer, col2Modifier2)

            // userIds are resolved through nameResolver in participant order and passed to
            // avatarStack with 24f and 3. With no participants, a different W key is used and
            // avatarStack is skipped. Both branches end in the same q(false).
            if (meetup.participants.isNotEmpty()) {
                composer.W(-1680861238)

                val userNames = ArrayList<String>(meetup.participants.size)
                for (participant in meetup.participants) {
                    userNames.add(nameResolver.displayNameOf(participant.userId))
                }
                AvatarStacks.avatarStack(userNames, 24f, 3, composer, 432)

            } else {
                composer.W(-1685767019)
            }
            composer.q(false)

            val subtitleColor = colors.textSecondary
            val subtitleCrossSize = r3.c(13)

            f2_2.b(
                subtitle,
                null,
                subtitleColor,
                subtitleCrossSize,
                null, null,
                0L, null, null,
                0L, 2, false, 1, 0, null, composer, 3072, 3120, 120818,
            )

            // This q(true) pairs with the inner row's Y(), so meetupMenu is called at column
            // level. The next two pair with the column and the outer row.
            composer.q(true)

            MeetupWidgets.meetupMenu(nameResolver, meetup.id, null, composer, 0)

            composer.q(true)
            composer.q(true)

        } else {
            composer.Q()
        }
        return Unit
    }
}
