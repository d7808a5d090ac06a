/*
 * Lays out a screen body as a padded outer column holding a header, then an inner column that
 * spaces bodyContent by gap, followed by a hint whose argument is the inverse of isRefreshing. All
 * inputs are fields set at construction; invoke reads its composer and flags from the second and
 * third arguments. The nested layouts are opened in order and closed in reverse by the two q(true)
 * calls.
 */
package app.ui2

class PullToRefreshContentLambda(
    @JvmField val contentPadding: p.E0_2,
    @JvmField val topSpacing: Float,
    @JvmField val message: String,
    @JvmField val enabled: Boolean,
    @JvmField val headerContent: (Any?, Any?, Any?) -> Any?,
    @JvmField val headerIcon: a0.c_2,
    @JvmField val gap: Float,
    @JvmField val bodyContent: a0.c_2,
    @JvmField val isRefreshing: S.S0_2,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as S.p_2
        val flags = p3 as Int
        // The first branch runs unless the low bit decides otherwise or (flags and 0x11) equals
        // 16. For example, flags 16 gives 16 and 0x11 = 16, so the second argument is false; flags
        // 0 makes it true.
        if (composer.N(flags and 1, (flags and 0x11) != 16)) {
            // contentPadding is applied to the scrollable full-size base, and the fourth padding
            // value is 24 + topSpacing. For example, topSpacing 16 gives 40.
            val columnModifier = androidx.compose.foundation.layout.b_2.l(
                androidx.compose.foundation.a_2.k(androidx.compose.foundation.layout.c_2.c, contentPadding, true),
                0.0f, 0.0f, 0.0f, 24 + topSpacing, 7
            )
            val topArrangement = u.i_2.c
            val start = e0.c_2.s
            val columnPolicy = u.q_2.a(topArrangement, start, composer, 0)
            val keyHash = composer.R.hashCode()
            val localMap = composer.l()
            val materialized = e0.a_2.c(composer, columnModifier)
            val nodeFactory = D0.j_2.b
            composer.Y()
            if (composer.Q) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            // The four setters run in the same order for both columns: measure policy, local map,
            // key hash (only when composer.Q is set or the stored value differs) and modifier.
            val setMeasurePolicy = D0.j_2.f
            S.b_2.t(setMeasurePolicy, composer, columnPolicy)
            val setLocalMap = D0.j_2.e
            S.b_2.t(setLocalMap, composer, localMap)
            val setKeyHash = D0.j_2.g
            if (composer.Q || composer.K() != keyHash) {
                Z4.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = D0.j_2.d
            S.b_2.t(setModifier, composer, materialized)
            // The header receives message, enabled, headerContent and headerIcon.
            screenHeader(message, null, null, enabled, false, false, headerContent, headerIcon, composer, 0, 54)
            // The inner column fills the full width, takes ScreenHorizontalPadding on both sides,
            // and adds 12 in the second padding slot below the header.
            val innerModifier = androidx.compose.foundation.layout.b_2.l(
                androidx.compose.foundation.layout.b_2.j(
                    androidx.compose.foundation.layout.c_2.c(e0.o_2.a, 1.0f), ScreenHorizontalPadding, 0.0f, 2
                ),
                0.0f, 12f, 0.0f, 0.0f, 13
            )
            // Children are spaced by gap and aligned to the same start alignment as the outer
            // column; the node factory and setters are reused from the outer column.
            val innerPolicy = u.q_2.a(u.i_2.g(gap), start, composer, 0)
            val innerKeyHash = composer.R.hashCode()
            val innerLocalMap = composer.l()
            val innerMaterialized = e0.a_2.c(composer, innerModifier)
            composer.Y()
            if (composer.Q) {
                composer.k(nodeFactory)
            } else {
                composer.i0()
            }
            S.b_2.t(setMeasurePolicy, composer, innerPolicy)
            S.b_2.t(setLocalMap, composer, innerLocalMap)
            if (composer.Q || composer.K() != innerKeyHash) {
                Z4.a_2.v(innerKeyHash, composer, innerKeyHash, setKeyHash)
            }
            S.b_2.t(setModifier, composer, innerMaterialized)
            bodyContent.invoke(u.t_2.a, composer, 6)
            // The first q(true) closes the inner column and the second closes the outer one. This
            // order is needed before scrollEndHint is emitted after both.
            composer.q(true)
            composer.q(true)
            // The hint receives true while isRefreshing holds false, and false while it holds
            // true.
            scrollEndHint(!(isRefreshing.value as Boolean), composer, 0)
        } else {
            composer.Q()
        }
        return Unit
    }
}
