/*
 * Suspending wrapper that refreshes the view model's session and returns when done.
 */
package app.meetup2

internal suspend fun refreshSuspend(vm: AppViewModel) {
    vm.refreshSession()
}
