/*
 * Keeps notification permission as observable Compose state, recomputed only when refreshStatus
 * runs. status reads the value that refreshStatus writes, so it shows the device's state only
 * after a refresh.
 */
package app.screens

import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.lansania.einglas.EinGlasApp

class NotificationPermissionState(val context: Context) {
    val permissionState: MutableState<PermissionState> =
        mutableStateOf(PermissionState.NOT_DETERMINED)

    // Does nothing until observeConnection sets the permission request.
    var requestPermission: () -> Unit = {}

    val status: PermissionState
        get() = permissionState.value

    /**
     * On API 33 and later, a granted POST_NOTIFICATIONS permission gives GRANTED. Otherwise the
     * stored "push_asked" flag chooses between DENIED and NOT_DETERMINED. Older versions report
     * GRANTED without checking.
     */
    fun refreshStatus() {
        val prefs = EinGlasApp.prefs(context)
        var alreadyAsked = prefs.getBoolean("push_asked", false)
        val state =
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") ==
                            0
                    ) PermissionState.GRANTED
                    else if (alreadyAsked) PermissionState.DENIED else PermissionState.NOT_DETERMINED
                } else PermissionState.GRANTED
        permissionState.value = state
    }
}

/** Whether the app may post notifications; NOT_DETERMINED until the user was asked. */
enum class PermissionState { NOT_DETERMINED, GRANTED, DENIED }
