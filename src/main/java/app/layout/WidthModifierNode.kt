/*
 * Measures its child with a height fixed to a size provider's value. That provider starts as
 * widthProvider and is replaced in f by widthProvider minus the provider read from the scope
 * through c_2.c. Because widthState holds the provider, measurement uses whichever one f stored
 * last.
 */
package app.layout

internal class WidthModifierNode(widthProvider: a_2) : E0.P_2(), B0.w_2, C0.c_2 {
    val widthProvider: l0_2 = widthProvider
    val widthState = S.b_2.p(this.widthProvider)

    override fun B0.D_2.e(measurable: B0.A_2, constraints: Long): B0.C_2 {
        val provider = widthState.value

        val minWidth = provider.a(this)

        // A provider value of 0 lays out nothing: the child is not measured and the result is 0 by
        // 0.
        if (minWidth == DefaultIndex) return s(0, 0, n4.u_2.g) {}

        // Keep the incoming width bounds and fix the height.
        val placeable = measurable.e(b1.a_2.a(constraints, 0, 0, minWidth, minWidth, 3))

        return s(placeable.g, minWidth, n4.u_2.g, J.l_2(placeable, 2))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is WidthModifierNode) {
            if (widthProvider == other.widthProvider) return true
        }
        return false
    }

    override fun f(scope: C0.g_2) {
        val value = scope.d(c_2.c) as l0_2

        widthState.value = DifferenceSizeProvider(widthProvider, value)
    }

    override fun hashCode(): Int = widthProvider.hashCode() * 31 + c_2.d.hashCode()
}

private const val DefaultIndex = 0
