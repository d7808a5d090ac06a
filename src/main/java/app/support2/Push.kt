/*
 * Gets the device's FCM token for the repository and builds the intent a push notification opens
 * in MainActivity. refreshPushToken asks FirebaseMessaging for the token only when a FirebaseApp
 * is initialised. register passes any non-null token on to updatePushToken.
 */
package app.support2

import android.content.Context
import android.content.Intent
import app.meetup2.AccountRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.lansania.einglas.EinGlasApp
import com.lansania.einglas.MainActivity
import com.lansania.einglas.push.PushMessagingService

/** Push set-up: the FCM token for the repository and the intents a notification opens. */
object PushHelpers {
    /** Hands the current FCM token to the repository that [repository] gives, once it is known. */
    fun register(app: EinGlasApp, repository: () -> AccountRepository) {
        // The repository lambda is called only once the token arrives, so the repository is looked
        // up then, not at registration.
        refreshPushToken(app) { token -> token?.let { repository().updatePushToken(it) } }
    }

    /**
     * onToken gets null when the token task fails. With no FirebaseApp, or when the call throws
     * (caught by runCatching), onToken is never called.
     */
    fun refreshPushToken(context: Context, onToken: (String?) -> Unit) {
        val registries = FirebaseApp.getApps(context)
        if (registries.isEmpty()) return
        runCatching {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                onToken(if (task.isSuccessful) task.result else null)
            }
        }
    }

    fun buildMeetupIntent(
        service: PushMessagingService,
        meetupId: String?,
        promptRSVP: Boolean,
        promptCheers: Boolean,
        prefilledCircleID: String?,
    ): Intent {
        val intent = Intent(service, MainActivity::class.java)
        intent.flags = 0x30000000 // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP
        // promptRSVP alone picks the action. For example, promptRSVP=true with promptCheers=true
        // still gives JOIN, with the cheers extra set to true.
        intent.action = if (promptRSVP) {
            "com.example.einglas.JOIN"
        } else {
            "com.example.einglas.OPEN"
        }
        // A null id is left out of the extras rather than stored. The two boolean extras are
        // always put.
        if (meetupId != null) intent.putExtra("meetup_id", meetupId)
        if (prefilledCircleID != null) intent.putExtra("circle_id", prefilledCircleID)
        intent.putExtra("cheers", promptCheers)
        intent.putExtra("join_meetup", promptRSVP)
        return intent
    }
}
