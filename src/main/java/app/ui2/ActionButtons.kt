/*
 * Draws a gradient action button with an icon and, only when room and font scale allow, the label
 * "Treffen starten"; every click goes to the given onClick. JoinButton first builds a dirty mask
 * from its arguments, then either emits the button or calls composer.Q. In both cases it ends by
 * storing a JoinButtonRestart with the same arguments on the scope returned by composer.s. The
 * modifier is built from the inside out: shadow, clip, gradient background with the click handler,
 * semantics, animation, size, and finally padding or a second size. Only then is the row of
 * content added.
 */
package app.ui2

import O.f2_2
import app.common.SemanticsLambda
import app.theme.AppColors
import app.theme.AppTheme

/**
 * Gradient "Treffen starten" button. The label is only shown when the
 * button is not compact and the font scale is below 1.3.
 */
object ActionButtons {

    /**
     * Passed to the sizing call at 67 and, when no label is shown, to the second sizing call at
     * 71, so a button without a label gets 56 on both calls.
     */
    @JvmField
    val CompactSize: Float = 56f

    @JvmField
    val ExpandedSize: Float = 88f

    @JvmStatic
    fun JoinButton(changed: Int, onClick: () -> Unit, composer: S.p_2, modifier: e0.r_2, compact: Boolean) {
        composer.X(-1180172256)
        // Each argument adds one of two bits, depending on the boolean result of its composer
        // check: compact adds 4 or 2, onClick adds 32 or 16, modifier adds 256 or 128. For
        // example, with changed 0 and all three checks false, dirty is 2|16|128 = 146; 146 and
        // 0x93 gives 146, so the second argument at 26 is false. With all three checks true, dirty
        // is 292, 292 and 0x93 gives 0, and that argument is true.
        val dirty = changed or (if (composer.g(compact)) 4 else 2) or (if (composer.h(onClick)) 32 else 16) or
            (if (composer.f(modifier)) 256 else 128)
        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            val showLabel: Boolean
            // The label needs a non-compact button and a scale strictly below 1.3, so 1.15 shows
            // it and 1.3 hides it. Each branch opens its own W key and closes it with q(false)
            // before moving on.
            if (!compact) {
                composer.W(-274167163)
                showLabel = (composer.j(E0.w0_2.h) as b1.c_2).m() < 1.3f
                composer.q(false)
            } else {
                composer.W(90753776)
                composer.q(false)
                showLabel = false
            }
            val shadowElevation = 10f
            val shape = y.e_2.a
            val localColors = AppTheme.LocalAppColors
            // The theme's shadow colour is passed twice at 0.25 alpha with an elevation of 10. The
            // result is then clipped with the same shape, so the gradient drawn next stays inside
            // that shape.
            val clipped = s2.u4_2.a(
                s2.w4_2.c(
                    modifier, shadowElevation, shape,
                    l0.r_2.b(0.25f, (composer.j(localColors) as AppColors).shadow),
                    l0.r_2.b(0.25f, (composer.j(localColors) as AppColors).shadow), 4
                ),
                shape
            )
            val gradientStart = (composer.j(localColors) as AppColors).gradientStart
            val gradientEnd = (composer.j(localColors) as AppColors).gradientEnd
            // The gradient runs from gradientStart to gradientEnd. onClick is attached at this
            // step, so the click area covers the shadowed, clipped shape built above.
            val background = androidx.compose.foundation.a_2.d(
                androidx.compose.foundation.a_2.a(
                    clipped,
                    b2.g_2.f(s2.p5_2.h(l0.r_2(gradientStart), l0.r_2(gradientEnd)), 0.0f, 0.0f, 14), null, 6
                ),
                false, null, L0.g_2(0), onClick, 11
            )
            var semanticsBlock = composer.K()
            // A new SemanticsLambda(27) is made and handed to composer.f0 only when composer.K
            // returns the S.j_2.a sentinel; any other returned value is used as it is.
            if (semanticsBlock === S.j_2.a) {
                semanticsBlock = SemanticsLambda(27)
                composer.f0(semanticsBlock)
            }
            val animated = androidx.compose.animation.c_2.a(
                L0.l_2.b(background, false, semanticsBlock as Function1<*, *>),
                n.d_2.l(1.0f, 1500.0f, null, 4), 2
            )
            val compactSize = CompactSize
            val sized = androidx.compose.foundation.layout.c_2.d(animated, compactSize)
            val emptyModifier = e0.o_2.a
            // With a label, the row gets 24 of horizontal padding and takes the width its content
            // needs. Without a label, it gets the fixed CompactSize instead.
            val buttonModifier = sized.d(
                if (showLabel) androidx.compose.foundation.layout.b_2.j(emptyModifier, 24f, 0.0f, 2)
                else androidx.compose.foundation.layout.c_2.k(compactSize)
            )
            val centerVertically = e0.c_2.q
            val rowPolicy = u.d0_2.a(u.i_2.d, centerVertically, composer, 54)
            val keyHash = composer.R.hashCode()
            val localMap = composer.l()
            val materialized = e0.a_2.c(composer, buttonModifier)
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
            // The key hash is written when composer.Q is set or when the value from composer.K
            // differs from the current hash.
            if (composer.Q || composer.K() != keyHash) {
                Z4.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            S.b_2.t(D0.j_2.d, composer, materialized)
            val icon = s2.x3_2.c()
            val contentColor = l0.r_2.c
            O.j0_2.b(icon, null, androidx.compose.foundation.layout.c_2.g(emptyModifier, 24f), contentColor, composer, 3504, 0)
            if (showLabel) {
                composer.W(-1117977052)
                val fontFamily = AppTheme.DisplayFontFamily
                val fontWeight = S0.A_2.n
                val fontSize = s2.r3.c(17)
                // The label uses the display font at size 17 with 8 of leading padding and the
                // same content colour as the icon.
                f2_2.b(
                    "Treffen starten", androidx.compose.foundation.layout.b_2.l(emptyModifier, 8f, 0.0f, 0.0f, 0.0f, 14), contentColor, fontSize,
                    fontWeight, fontFamily, 0L, null, null, 0L, 0, false, 1, 0, null, composer, 1772982, 3456, 118672
                )
            } else {
                composer.W(-1121149530)
            }
            // q(false) closes the label's W group, which is opened in both branches, and q(true)
            // closes the row opened at Y.
            composer.q(false)
            composer.q(true)
        } else {
            composer.Q()
        }
        val scope = composer.s()
        // The restart is stored only when composer.s returns a scope; it captures the original
        // changed value, not dirty.
        if (scope != null) {
            scope.d = JoinButtonRestart(changed, onClick, modifier, compact)
        }
    }
}
