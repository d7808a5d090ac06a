package com.lansania.einglas

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import app.meetup2.AccountRepository

class EinGlasApp : Application() {
    /**
     * Stays null until the first MainActivity creates it; later activities reuse that instance.
     */
    var repository: AccountRepository? = null

    override fun onCreate() {
        super.onCreate()
        // The error table loads first: an error class loaded before it would find its own constant
        // still unset in the table, and its key would map to nothing.
        app.meetup2.ErrorCode.errorsByKey.size
        // Without a NotificationManager both channels are skipped and startup continues.
        val notificationManager = getSystemService(NotificationManager::class.java) ?: return

        val meetups = NotificationChannel(
            "meetups",
            getString(R.string.notification_channel_meetups),
            NotificationManager.IMPORTANCE_HIGH,
        ).apply { description = getString(R.string.notification_channel_meetups_desc) }
        // Recreating a channel with an existing id updates its name and description, but keeps the
        // importance the user already has.
        notificationManager.createNotificationChannel(meetups)

        val updates = NotificationChannel(
            "updates",
            getString(R.string.notification_channel_updates),
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply { description = getString(R.string.notification_channel_updates_desc) }
        notificationManager.createNotificationChannel(updates)
    }

    companion object {
        /** The app's own preferences ("hasSeenIntro", "push_asked"). */
        fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    }
}
