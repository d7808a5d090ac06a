package app.screens

import android.content.Context
import android.os.Build
import app.meetup2.SerializerFactory
import p3.PreferencesStore

/**
 * Status stays NOT_DETERMINED until refreshStatus is called.
 */
class NotificationPermissionState(val context: Context) {
    val permissionState: S.h0_2<PermissionState> =
        S.b_2.p(PermissionState.NOT_DETERMINED)

    var launcher: B4.a_2<Unit> = SerializerFactory(29)

    val status: PermissionState
        get() = permissionState.value

    fun refreshStatus() {
        val prefs = PreferencesStore.preferences(context)
        var alreadyAsked = prefs.getBoolean("push_asked", false)
        val state =
                if (Build.VERSION.SDK_INT >= 33) {
                    // A result of 0 counts as granted. Otherwise the state is DENIED only after
                    // "push_asked" was stored.
                    if (i1.a_2.a(context, "android.permission.POST_NOTIFICATIONS") ==
                            0
                    ) PermissionState.GRANTED
                    else if (alreadyAsked) PermissionState.DENIED else PermissionState.NOT_DETERMINED
                } else PermissionState.GRANTED
        permissionState.value = state
    }
}
