/*
 * Running it loads the terms version for the stored id.
 */
package app.meetup2

class ResetPendingEntry(
    private val repository: AccountRepository,
    private val id: String,
) {
    suspend fun run() {
        repository.loadTermsVersion(id)
    }
}
