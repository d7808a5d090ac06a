/*
 * Sends the location options of one recurring meetup series to the set_recurring_location_options
 * RPC as a series ID and a JSON array of strings. The no-argument constructor is private and only
 * the public one sets the fields, so the !! checks in invoke hold for every instance built that
 * way.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class SetRecurringLocationOptionsCall private constructor(): suspend () -> Unit {
    private var service: AccountRepository? = null
    private var seriesId: String? = null
    private var options: List<String>? = null
    @Suppress("UNUSED") constructor(service: AccountRepository, seriesId: String, options: List<String>) : this() {
        this.service = service
        this.seriesId = seriesId
        this.options = options
    }
    override suspend fun invoke() {
        service!!.client.postgrest.rpc("set_recurring_location_options", buildJsonObject {
            put("p_series_id", seriesId!!)
            put("p_options", JsonArray(options!!.map { JsonPrimitive(it) }))
        })
    }

}
