/*
 * Marks a recurring meetup series active or inactive by calling the set_recurring_meetup_active
 * RPC with the series ID and the flag.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class SetRecurringMeetupActiveCall private constructor(): suspend () -> Unit {
    private var service: AccountRepository? = null
    private var seriesId: String? = null
    private var active: Boolean? = null
    /**
     * The no-argument constructor is private, so every usable instance has all three fields set
     * before invoke reads them.
     */
    @Suppress("UNUSED") constructor(service: AccountRepository, seriesId: String, active: Boolean) : this() {
        this.service = service
        this.seriesId = seriesId
        this.active = active
    }
    override suspend fun invoke() {
        service!!.client.postgrest.rpc("set_recurring_meetup_active", buildJsonObject {
            put("p_series_id", seriesId!!)
            put("p_active", active!!)
        })
    }

}
