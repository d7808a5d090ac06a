/*
 * Derives each of four sizes as minuend minus subtrahend, floored at zero, so one size provider
 * can express what remains after another is taken away. Equality and hashing depend on both
 * operands in order.
 */
package app.layout

internal class DifferenceSizeProvider(
    val minuend: l0_2,
    val subtrahend: l0_2
) : l0_2 {

    /**
     * Example: minuend 24 and subtrahend 30 give -6, which is raised to DefaultValue, 0; 30 and 24
     * give 6.
     */
    override fun a(density: b1.c_2): Int {
        val difference = minuend.a(density) - subtrahend.a(density)

        if (difference < DefaultValue) return DefaultValue

        return difference
    }

    override fun b(density: b1.c_2): Int {
        val difference = minuend.b(density) - subtrahend.b(density)

        if (difference < DefaultValue) return DefaultValue

        return difference
    }

    override fun c(density: b1.c_2, layoutDirection: b1.m_2): Int {
        val difference = minuend.c(density, layoutDirection) - subtrahend.c(
            density,
            layoutDirection
        )

        if (difference < DefaultValue) return DefaultValue

        return difference
    }

    override fun d(density: b1.c_2, layoutDirection: b1.m_2): Int {
        val difference = minuend.d(density, layoutDirection) - subtrahend.d(
            density,
            layoutDirection
        )

        if (difference < DefaultValue) return DefaultValue

        return difference
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DifferenceSizeProvider) return false
        return other.minuend == minuend && other.subtrahend == subtrahend
    }

    override fun hashCode(): Int = minuend.hashCode() * 31 + subtrahend.hashCode()

    override fun toString(): String = "($minuend - $subtrahend)"
}

/**
 * Floor shared by all four differences; no result below it is returned.
 */
private const val DefaultValue = 0
