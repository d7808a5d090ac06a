/*
 * Suspends on S0_2.a with the stored owner and options, and does nothing else.
 */
package app.ui.form

import E0.S0_2

class SuspendCallCoroutine(private val owner: InputSession, private val options: TilePoint) {

    suspend fun run() {
        S0_2.a(owner, options)
    }
}
