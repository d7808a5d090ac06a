/*
 * Acts as one of two callbacks, chosen by variant. Variant 0 writes an existing meetup's editable
 * fields into RPC parameters, and variant 1 starts an image load for a picked Uri. Each secondary
 * constructor fills only the fields its own variant reads, so invoke expects RpcParams for variant
 * 0 and a nullable Uri for variant 1. The image path shares its Compose state holders with
 * loadImage, which also receives the job running it.
 */
package app.meetup2

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.imageload.setFlagState
import app.imageload.loadImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.put

// Variant 0 fills meetup RPC parameters, variant 1 handles a picked Uri
class MeetupEditorLambda private constructor(
    val variant: Int,
):(Any?)->Unit {
    private var meetupId: String? = null
    var area: String? = null
    var client: AccountRepository? = null
    var exactLocation: String? = null
    var maxParticipants: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    private var scope: CoroutineScope? = null
    var jobRef: MutableState<Job?>? = null
    var loading: MutableState<Any?>? = null
    private var errorMessage: MutableState<Any?>? = null
    var context: Context? = null
    var imageBytes: MutableState<Any?>? = null
    private var jobState: MutableState<Any?>? = null
    @Suppress("UNUSED_VALUE", "CAPTURED_VAL_INITIALIZATION") constructor(meetupId: String, area: String, client: AccountRepository, exactLocation: String?, maxParticipants: Int?, latitude: Double?, longitude: Double?) : this(0) {
        this.meetupId = meetupId
        this.area = area
        this.client = client
        this.exactLocation = exactLocation
        this.maxParticipants = maxParticipants
        this.latitude = latitude
        this.longitude = longitude
    }
    @Suppress("UNUSED_VALUE", "CAPTURED_VAL_INITIALIZATION") constructor(scope: CoroutineScope, jobRef: MutableState<Job?>, loading: MutableState<Any?>, errorMessage: MutableState<Any?>, context: Context, imageBytes: MutableState<Any?>, jobState: MutableState<Any?>) : this(1) {
        this.scope = scope
        this.jobRef = jobRef
        this.loading = loading
        this.errorMessage = errorMessage
        this.context = context
        this.imageBytes = imageBytes
        this.jobState = jobState
    }
    override fun invoke(it: Any?) {
        when (variant) {
            0 -> {
                // The cast throws if anything other than RpcParams is passed.
                val p = it as RpcParams
                val json = p.builder
                json.put("p_meetup_id", meetupId)
                json.put("p_area", area)
                with(client!!) {
                    json.putNullableJson("p_exact_location", exactLocation)
                    json.putNullableInt("p_max_participants", maxParticipants)
                    // As when creating a meetup, coordinates are added only when an exact location
                    // is given.
                    if (exactLocation != null) p.putLocation(latitude, longitude)
                }
            }
            else -> {
                // A null Uri leaves all state unchanged.
                val uri = it as Uri?
                if (uri != null) {
                    // Requests cancellation of any earlier load still held in jobRef before a new
                    // one starts.
                    jobRef!!.value?.cancel()
                    loading!!.setFlagState(true)
                    // Clears the error from a previous attempt so it isn't shown during the new
                    // load.
                    errorMessage!!.value = null
                    // The launched block receives its own job
                    var job: Job? = null
                    // The lambda captures the var, so job is read when the block runs, not when it
                    // is created.
                    job = scope!!.launch {
                        context!!.loadImage(job, uri, imageBytes!!, jobState!!, errorMessage!!, jobRef!!, loading!!)
                    }
                    // Stores the new job so the next pick can cancel it.
                    jobRef!!.value = job
                }
            }
        }
    }
}
