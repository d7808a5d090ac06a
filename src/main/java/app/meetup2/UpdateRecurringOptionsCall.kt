/*
 * Runs SetRecurringLocationOptionsCall inside the repository's runWithErrorHandling with null as
 * the error value and returns that wrapper's result. The call's arguments come from this
 * instance's fields.
 */
package app.meetup2

class UpdateRecurringOptionsCall private constructor(): suspend () -> Any? {
    private var service: AccountRepository? = null
    private var seriesId: String? = null
    private var options: List<String>? = null
    @Suppress("UNUSED") constructor(service: AccountRepository, seriesId: String, options: List<String>) : this() {
        this.service = service
        this.seriesId = seriesId
        this.options = options
    }
    override suspend fun invoke(): Any? {
        return service!!.runWithErrorHandling(error = null, block = SetRecurringLocationOptionsCall(service!!, seriesId!!, options!!))
    }

}
