// Stand-in for the push carrier (Google's push service and Firebase's device token), which isn't
// here: a plain test double, joined where Robolectric runs the app (the app's test build adds this
// folder to its test sources). It gives the app's PushMessagingService a device token through
// onNewToken and hands it, through onMessageReceived, each data message that the stand-in server
// (stubs/, Push.kt) queued for that token. See stubs/README.md.
package stub.carrier

import android.app.Application
import com.google.firebase.messaging.RemoteMessage
import com.lansania.einglas.R
import com.lansania.einglas.push.PushMessagingService
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import org.json.JSONArray
import org.robolectric.Robolectric

class PushCarrier(private val app: Application) {
    /** This device's token; each carrier makes its own. */
    val token = "carrier-" + UUID.randomUUID()
    private val service: PushMessagingService by lazy { Robolectric.buildService(PushMessagingService::class.java).create().get() }

    /** Hands the app the device's token, as the push service does after install or a token change. */
    fun connect() = service.onNewToken(token)

    /** Delivers the messages queued for this device, oldest first; returns how many. */
    fun deliver(): Int {
        val queued = JSONArray(URL(app.getString(R.string.supabase_url) + "/__stub/push?token=" + URLEncoder.encode(token, "UTF-8")).readText())
        for (i in 0 until queued.length()) {
            val data = queued.getJSONObject(i)
            val message = RemoteMessage.Builder("$token@push.stub")
            data.keys().forEach { message.addData(it, data.getString(it)) }
            service.onMessageReceived(message.build())
        }
        return queued.length()
    }
}
