/*
 * Asks the repository to sync its data, and returns nothing.
 */
package app.invite

import app.meetup2.AppRepository

class RefreshCircles(val repository: AppRepository) {
    suspend operator fun invoke() {
        repository.syncData()
    }
}
