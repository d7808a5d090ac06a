/*
 * Suspends until the repository's session refresh finishes.
 */
package app.screens

import app.meetup2.AccountRepository

internal suspend fun AccountRepository.reloadSession() {
    refreshSession()
}
