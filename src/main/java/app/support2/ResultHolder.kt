package app.support2

/**
 * Holds one shared mutable r0.f_2 slot and a null check on Q4.L.
 */
object ResultHolder {
    @JvmField
    var sharedHolder: r0.f_2? = null

    @JvmStatic
    fun hasNoValue(value: Q4.L): Boolean {
        return value.b() == null
    }
}
