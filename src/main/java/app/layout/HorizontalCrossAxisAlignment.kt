/*
 * Adapts a horizontal alignment to c_2 by calling its a with 0, the given size and the layout
 * direction. Equality and hashing follow the wrapped alignment.
 */
package app.layout

internal class HorizontalCrossAxisAlignment(horizontal: e0.h_2) : c_2() {
    val horizontal: e0.d_2 = horizontal

    override fun d(
        size: Int,
        layoutDirection: b1.m_2
    ): Int = horizontal.a(0, size, layoutDirection)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalCrossAxisAlignment) return false
        return horizontal == other.horizontal
    }

    override fun hashCode(): Int = horizontal.hashCode()

    override fun toString(): String = "HorizontalCrossAxisAlignment(horizontal=$horizontal)"
}
