/*
 * Signs out via the repository when invoked; any exception reaches the caller.
 */
package app.blocking

import app.meetup2.AccountRepository

class SubmitReportContinuation(private val reportRepository: AccountRepository) {
    suspend operator fun invoke() {
        reportRepository.signOut()
    }
}
