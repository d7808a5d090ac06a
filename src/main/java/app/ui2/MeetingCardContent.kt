/*
 * Builds a meeting card: an outer box whose modifier carries a LayoutCallback built over
 * sizeState, an optional large emblem at its top end, and a column holding an actions row, an
 * optional caption and the title with an optional small emblem. Every layout block repeats one
 * sequence: read p.R's hash and p.l(), pass the modifier to e0.a_2.c, open with p.Y(), call p.k or
 * p.i0 depending on p.Q, then hand policy, locals, hash and modifier to their setters. Both
 * emblems depend on showEmblems and emblemsEnabled being true together.
 */
package app.ui2

import O.f2_2
import app.support2.r3
import screens.LayoutCallback
import semantics.SemanticsBlock
import theme.Fonts
import app.theme.MeetupColors

class MeetingCardContent(
    val sizeState: S.e0_2,
    val showEmblems: Boolean,
    val emblemsEnabled: Boolean,
    val colors: MeetupColors,
    val actions: B4.o_2,
    val compact: Boolean,
    val caption: String?,
    val title: String,
) : B4.n_2 {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val p = o1 as S.p_2
        val o = o2 as Int
        // The body runs only when p.N gets the low bit of o and a flag that is false exactly when
        // o's low two bits equal 2; for example o = 2 gives false, o = 1 gives true. Otherwise
        // only p.Q() runs.
        if (p.N(o and 1, (o and 3) != 2)) {
            val modifier = e0.o_2.a
            val fillWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            var sizeCallback = p.K()
            val empty = S.j_2.a
            // A new LayoutCallback over sizeState is built and passed to p.f0 only when p.K()
            // returns the S.j_2.a object itself; any other returned value is used as the callback
            // unchanged.
            if (sizeCallback === empty) {
                sizeCallback = LayoutCallback(sizeState, 4)
                p.f0(sizeCallback)
            }
            // Outer box
            val boxModifier = androidx.compose.ui.layout.a_2.e(fillWidth, sizeCallback as B4.k_2)
            val topStart = e0.c_2.g
            val boxPolicy = u.m_2.d(topStart, false)
            val boxHash = p.R.hashCode()
            val boxLocals = p.l()
            val boxMaterialized = e0.a_2.c(p, boxModifier)
            val constructor = D0.j_2.b
            p.Y()
            if (p.Q) {
                p.k(constructor)
            } else {
                p.i0()
            }
            val setMeasurePolicy = D0.j_2.f
            S.b_2.t(setMeasurePolicy, p, boxPolicy)
            val setLocals = D0.j_2.e
            S.b_2.t(setLocals, p, boxLocals)
            val setHash = D0.j_2.g
            // Z4.a_2.v runs on the p.Q path, or when p.K() returns something other than boxHash;
            // otherwise the hash step is skipped.
            if (p.Q || p.K() != boxHash) {
                Z4.a_2.v(boxHash, p, boxHash, setHash)
            }
            val setModifier = D0.j_2.d
            S.b_2.t(setModifier, p, boxMaterialized)
            // Both flags are read once and reused at the title emblem, so the large and small
            // emblems always appear together.
            val show = showEmblems
            val enabled = emblemsEnabled
            if (show && enabled) {
                // Each branch opens with its own p.W key, and p.q(false) below closes it. This
                // keeps the calls balanced whether or not the emblem is drawn.
                p.W(-1919444091)
                // Worked case: if s2.y_2.b returns 1.0, emblemSize is 112. The emblem then gets
                // 80.64 (0.72 × 112) as its first dimension and 112 as its second, anchored topEnd
                // with 28 and 4 in the third and fourth slots of b_2.l.
                val emblemSize = s2.y_2.b((p.j(E0.w0_2.h) as b1.c_2).m(), 1.0f, 1.4f) * 112
                val emblemColor = colors.emblem
                val topEnd = e0.c_2.o
                Emblems.Large(
                    emblemColor,
                    androidx.compose.foundation.layout.c_2.h(
                        androidx.compose.foundation.layout.b_2.l(
                            androidx.compose.foundation.layout.a_2.a.a(modifier, topEnd),
                            0.0f, 0.0f, 28f, 4f, 3,
                        ),
                        0.72f * emblemSize, emblemSize,
                    ),
                    p, 0,
                )
            } else {
                p.W(-1929835260)
            }
            p.q(false)
            // Content column
            val columnModifier = u.c_2.l(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f))
            val top = u.i_2.c
            val start = e0.c_2.s
            val columnPolicy = u.q_2.a(top, start, p, 0)
            val columnHash = p.R.hashCode()
            val columnLocals = p.l()
            val columnMaterialized = e0.a_2.c(p, columnModifier)
            p.Y()
            if (p.Q) {
                p.k(constructor)
            } else {
                p.i0()
            }
            S.b_2.t(setMeasurePolicy, p, columnPolicy)
            S.b_2.t(setLocals, p, columnLocals)
            if (p.Q || p.K() != columnHash) {
                Z4.a_2.v(columnHash, p, columnHash, setHash)
            }
            S.b_2.t(setModifier, p, columnMaterialized)
            // Actions row
            val rowSized = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 60f)
            val horizontalPadding = CardDimens.horizontalPadding
            val rowModifier = androidx.compose.foundation.layout.b_2.j(rowSized, horizontalPadding, 0.0f, 2)
            val centerVertically = e0.c_2.q
            val rowPolicy = u.d0_2.a(u.f_2(8f, a6.r_2(17, 0.toByte())), centerVertically, p, 54)
            val rowHash = p.R.hashCode()
            val rowLocals = p.l()
            val rowMaterialized = e0.a_2.c(p, rowModifier)
            p.Y()
            if (p.Q) {
                p.k(constructor)
            } else {
                p.i0()
            }
            S.b_2.t(setMeasurePolicy, p, rowPolicy)
            S.b_2.t(setLocals, p, rowLocals)
            if (p.Q || p.K() != rowHash) {
                Z4.a_2.v(rowHash, p, rowHash, setHash)
            }
            S.b_2.t(setModifier, p, rowMaterialized)
            // The row is closed by p.q(true) right after the actions, before the text column
            // opens.
            actions.invoke(u.g0_2.a, p, 6)
            p.q(true)
            // Text column
            val textModifier = androidx.compose.foundation.layout.b_2.l(
                androidx.compose.foundation.layout.b_2.j(modifier, horizontalPadding + 4, 0.0f, 2),
                0.0f, 0.0f, 0.0f, if (compact) 12f else 20f, 7,
            )
            val textPolicy = u.q_2.a(top, start, p, 0)
            val textHash = p.R.hashCode()
            val textLocals = p.l()
            val textMaterialized = e0.a_2.c(p, textModifier)
            p.Y()
            if (p.Q) {
                p.k(constructor)
            } else {
                p.i0()
            }
            S.b_2.t(setMeasurePolicy, p, textPolicy)
            S.b_2.t(setLocals, p, textLocals)
            if (p.Q || p.K() != textHash) {
                Z4.a_2.v(textHash, p, textHash, setHash)
            }
            S.b_2.t(setModifier, p, textMaterialized)
            val caption = this.caption
            // A null caption draws nothing but still takes a keyed branch, so p.q(false) stays
            // balanced.
            if (caption != null) {
                p.W(926324886)
                val captionColor = l0.r_2.b(0.92f, l0.r_2.c)
                val captionFamily = Fonts.brand
                val captionWeight = S0.A_2.m
                f2_2.b(caption, null, captionColor, r3.c(15), captionWeight, captionFamily, 0L, null, null, 0L, 0, false, 0, 0, null, p, 1772928, 0, 130962)
            } else {
                p.W(915049752)
            }
            p.q(false)
            // Title box
            val titlePolicy = u.m_2.d(topStart, false)
            val titleHash = p.R.hashCode()
            val titleLocals = p.l()
            // The title box passes the bare modifier, not a derived one.
            val titleMaterialized = e0.a_2.c(p, modifier)
            p.Y()
            if (p.Q) {
                p.k(constructor)
            } else {
                p.i0()
            }
            S.b_2.t(setMeasurePolicy, p, titlePolicy)
            S.b_2.t(setLocals, p, titleLocals)
            if (p.Q || p.K() != titleHash) {
                Z4.a_2.v(titleHash, p, titleHash, setHash)
            }
            S.b_2.t(setModifier, p, titleMaterialized)
            val titleColor = l0.r_2.c
            val titleFamily = Fonts.brand
            val titleWeight = S0.A_2.o
            val titleSize = r3.c(34)
            val titleLineHeight = r3.c(41)
            // The SemanticsBlock follows the same rule as the size callback: it is built only when
            // p.K() returns S.j_2.a.
            var semanticsBlock = p.K()
            if (semanticsBlock === empty) {
                semanticsBlock = SemanticsBlock(22)
                p.f0(semanticsBlock)
            }
            val titleModifier = L0.l_2.b(modifier, false, semanticsBlock as B4.k_2)
            // The title uses size 34 with line height 41 and weight S0.A_2.o.
            f2_2.b(title, titleModifier, titleColor, titleSize, titleWeight, titleFamily, 0L, null, null, titleLineHeight, 0, false, 0, 0, null, p, 1772928, 6, 129936)
            if (show && enabled) {
                p.W(-728608367)
                // Worked case: a result of 1.0 gives cornerSize 30, a 30 by 23.4 box, and offsets
                // of −6.6 (0.22 × −30) and −3.6 (−30 × 0.12).
                val cornerSize = s2.y_2.b((p.j(E0.w0_2.h) as b1.c_2).m(), 1.0f, 2.0f) * 30
                val sized = androidx.compose.foundation.layout.c_2.h(modifier, cornerSize, 0.78f * cornerSize)
                val negative = -cornerSize
                Emblems.Small(androidx.compose.foundation.layout.b_2.f(sized, 0.22f * negative, negative * 0.12f), p, 0)
            } else {
                p.W(-740494542)
            }
            p.q(false)
            // These four calls match the four blocks still open (title box, text column, content
            // column, outer box), closing them innermost first.
            p.q(true)
            p.q(true)
            p.q(true)
            p.q(true)
        } else {
            p.Q()
        }
        return m4.z_2.a
    }
}
