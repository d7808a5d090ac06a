/*
 * Turns each incoming push data message into a posted notification: it reads the payload fields,
 * picks a channel and a group, builds a tap intent and, for new meetups, an RSVP action, then
 * posts under an identifier made from group, event and time. On Android 13 and later nothing is
 * posted without the notification permission, and a failure while posting is swallowed. A
 * refreshed push token goes to the app's repository when the application is an EinGlasApp.
 */
package com.lansania.einglas.push

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lansania.einglas.EinGlasApp
import com.lansania.einglas.R
import app.support2.PushHelpers

/**
 * Receives FCM data messages and builds the notification for each of them itself.
 */
class PushMessagingService : FirebaseMessagingService() {

    @SuppressLint("MissingPermission") // POST_NOTIFICATIONS is checked explicitly below
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val event = data["event"].orEmpty()
        val body = data["body"].orEmpty()
        val meetupID = data["meetup_id"]?.takeUnless { it.isBlank() }
        // A circle ID is kept only for the two cheers events, so other events never prefill a
        // circle; a blank value counts as absent.
        val circleID = data["circle_id"]?.takeUnless { it.isBlank() || (event != "cheers_proposed" && event != "cheers_changed") }
        val title = data["title"] ?: "Ein Glas?"
        // The RSVP action needs a meetup to open, so a NEW_MEETUP message without a meetup ID gets
        // no action.
        val showRSVP = data["category"] == "NEW_MEETUP" && meetupID != null
        // Grouping falls back from thread to meetup ID to event name; with no thread and meetup
        // "m1", the group is "m1".
        val group = data["thread"]?.takeUnless { it.isBlank() } ?: meetupID ?: event

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return

        val channelID = if (event == "meetup_created" || event == "cheers_proposed" || event == "cheers_changed") {
            "meetups"
        } else {
            "updates"
        }
        // Adding the current time makes IDs differ between messages, so a new notification does
        // not replace an earlier one with the same group and event.
        val notificationID = (group + event + System.currentTimeMillis()).hashCode()

        val tap = PendingIntent.getActivity(
            this, notificationID, PushHelpers.buildMeetupIntent(
                this, meetupID,
                promptRSVP = false,
                promptCheers = event == "cheers_proposed" || event == "cheers_changed",
                prefilledCircleID = circleID
            ),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationCompat.Builder(this, channelID)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(0xFF007AFF.toInt())
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body)) // expanded style (long-press / swipe-down)
            .setAutoCancel(true)
            .setGroup(group)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(tap)

        if (showRSVP && meetupID != null) {
            // Request code notificationID + 1 keeps this PendingIntent apart from the tap intent,
            // so FLAG_UPDATE_CURRENT does not overwrite the tap intent's extras.
            val rsvp = PendingIntent.getActivity(
                this, notificationID + 1,
                PushHelpers.buildMeetupIntent(this, meetupID, promptRSVP = true, promptCheers = false, prefilledCircleID = null),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            builder.addAction(0, getString(R.string.notif_rsvp), rsvp)
        }

        runCatching { NotificationManagerCompat.from(this).notify(notificationID, builder.build()) }
    }

    /** Hands a refreshed token to the app's repository, if the app and its repository are up. */
    override fun onNewToken(token: String) {
        (application as? EinGlasApp)?.repository?.updatePushToken(token)
    }
}
