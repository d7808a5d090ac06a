/*
 * Deletes the current user's row for one circle from circle_members, filtering on both the circle
 * ID and the signed-in user's ID. The fields are set only by the public constructor.
 */
package app.meetup2

import io.github.jan.supabase.postgrest.from

class LeaveCircleCall private constructor(): suspend () -> Unit {
    private var service: AccountRepository? = null
    private var circleId: String? = null
    @Suppress("UNUSED") constructor(service: AccountRepository, circleId: String) : this() {
        this.service = service
        this.circleId = circleId
    }
    override suspend fun invoke() {
        service!!.client.from("circle_members").delete {
            filter {
                eq("circle_id", circleId!!)
                eq("user_id", service!!.user.id)
            }
        }
    }

}
