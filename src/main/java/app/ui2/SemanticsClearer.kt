/*
 * Passes the receiver, cast to L0.j_2, and summary.description to L0.v_2.c; every variant value
 * takes this same path.
 */
package app.ui2

import app.meetup2.CheersSummary

class SemanticsClearer(
    val summary: CheersSummary,
    val variant: Int,
) : B4.k_2 {
    override fun invoke(o: Any?): Any? {
        val receiver = o as L0.j_2
        when (variant) {
            0 -> {
                L0.v_2.c(receiver, summary.description)
            }
            else -> {
                L0.v_2.c(receiver, summary.description)
            }
        }
        return m4.z_2.a
    }
}
