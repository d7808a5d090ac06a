package app.helpers

/** The steps of a data class's hashCode, as the Java value classes call them. */
object IntHashCombiner {
    /** Adds [value]'s hash to [hash], then multiplies by [multiplier]. */
    @JvmStatic
    fun combine(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier
}
