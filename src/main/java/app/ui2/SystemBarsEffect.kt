/*
 * Creates a window controller chosen by SDK level (35+, 30+, or older) and records a fresh token
 * in the shared requests set when isActive is true. It applies lightStatusBars only while that set
 * is empty, and returns a SystemBarsDisposable holding the token, the controller and the flag.
 */
package app.ui2

import android.os.Build
import android.view.View
import android.view.Window

class SystemBarsEffect(
    val window: Window,
    val view: View,
    val isActive: Boolean,
    val lightStatusBars: Boolean,
) : B4.k_2 {
    override fun invoke(o: Any?): Any? {
        val requests = SystemBarsRequests.active
        val token = Any()
        val controller = p1.f_2()
        val sdk = Build.VERSION.SDK_INT
        val window = this.window
        if (sdk >= 35) {
            controller.g = p1.V_2(window)
        } else if (sdk >= 30) {
            controller.g = p1.U_2(window)
        } else {
            controller.g = p1.T_2(window)
        }
        if (isActive) {
            requests.add(token)
        } else {
            requests.remove(token)
        }
        val empty = requests.isEmpty()
        val lightStatusBars = this.lightStatusBars
        // Any entry in requests forces false. For example, after an active call the set holds at
        // least one token, so false is applied.
        controller.t(if (!empty) false else lightStatusBars)
        return SystemBarsDisposable(token, controller, lightStatusBars)
    }
}
