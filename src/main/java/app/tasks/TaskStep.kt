/*
 * Stores six captured values and a state code, then runs one of six actions in c(), chosen by that
 * code. The fields have no fixed meaning: each branch of c() casts the same six fields to its own
 * types, so the state given to a constructor must match the kinds of values passed with it, or a
 * cast throws ClassCastException. Branches 1, 2 and the default build an action object and pass it
 * to z_2.y with the stored scope. Branch 3 goes through launchTask, and branch 4 calls
 * submitAction directly.
 */
package app.tasks

import B4.a_2
import S.Z_2
import app.coroutine.x_2
import app.coroutine.z_2
import app.blocking.UnblockUserCoroutine
import app.imageload.ApplyResult
import app.imageload.setToggleState
import app.invite.PrefetchCircleThenJoin
import app.invite.SubmitJoinCode
import app.meetup.ui.submitAction
import app.meetup2.AccountRepository
import app.meetup2.BadgeType
import app.screens.ItemStore
import app.settings.MeetupSettings
import app.ui2.LoadingGuard
import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.User

/** Runs one of several captured actions, selected by [state]. */
internal class TaskStep : a_2 {
    val item: Any?
    val scope: Any?
    val value: Any?
    val repo: Any?
    val extra: Any?
    val callback: Any?
    val state: Int

    /**
     * Untyped form: every argument is stored as given, so type checks happen only at the casts in
     * c().
     */
    constructor(
        scope: Any?,
        value: Any?,
        repo: Any?,
        item: Any?,
        extra: Any?,
        callback: Any?,
        state: Int
    ) {
        this.state = state
        this.scope = scope
        this.value = value
        this.repo = repo
        this.item = item
        this.extra = extra
        this.callback = callback
    }

    /**
     * Typed form takes item first and requires item to be a String, repo an AccountRepository and
     * callback a Z_2, which matches the casts for those fields in branches 1 and 4.
     */
    constructor(
        item: String,
        scope: Any?,
        value: Any?,
        repo: AccountRepository,
        extra: Any?,
        callback: Z_2,
        state: Int
    ) {
        this.state = state
        this.item = item
        this.scope = scope
        this.value = value
        this.repo = repo
        this.extra = extra
        this.callback = callback
    }

    override fun c(): Any? {
        when (state) {
            0 -> {
                val content = this.scope as ContentLambdas
                val sort = this.value as SortMode
                val source = this.repo as Source
                val query = this.item as String
                val saveSettings = this.callback as Array<Any?>
                var changed = false
                // Source is compared by identity, so a new but equal Source instance still counts
                // as a change, while query is compared by value.
                if (content.source !== source) { content.source = source; changed = true }
                if (content.query != query) { content.query = query; changed = true }
                // Mode, extra and the settings array are overwritten on every call but never set
                // changed, so altering only these keeps the current subscription.
                content.mode = sort
                content.extra = extra
                content.callback = saveSettings
                // A changed source or query invalidates the current subscription.
                val sub = content.subscription
                // With no existing subscription nothing is cancelled or refreshed even when source
                // or query changed: for example, changed true and sub null updates the fields and
                // returns without calling refresh.
                if (sub != null && changed) {
                    sub.cancel()
                    content.subscription = null
                    content.refresh()
                }
            }

            1 -> {
                val selectedId = this.item as String
                val scope = this.scope as x_2
                val isSaving = this.value as Z_2
                val repo = this.repo as AccountRepository
                val error = this.extra as Z_2
                val selectedBadge = this.callback as Z_2
                // The saving flag is set before the action is handed to z_2.y, so it is already on
                // when that work begins.
                isSaving.setToggleState(true)
                z_2.y(
                    scope,
                    null,
                    ApplyResult(repo, selectedId, error, selectedBadge, isSaving, null),
                    3
                )
            }

            2 -> {
                val scope = this.scope as x_2
                val isLoading = this.value as Z_2
                val repo = this.repo as AccountRepository
                val circle = this.item as Circle
                val message = this.extra as Z_2
                val showMessage = this.callback as Z_2
                isLoading.value = false
                z_2.y(
                    scope,
                    null,
                    PrefetchCircleThenJoin(repo, circle, message, showMessage, null),
                    3
                )
            }

            3 -> {
                val viewModel = this.scope as AccountRepository
                val isLoading = this.value as Z_2
                val selection = this.repo as ItemStore
                val showSuccess = this.item as Z_2
                val error = this.extra as Z_2
                val errorType = this.callback as Z_2
                // Acts as a re-entry guard: the flag becomes true before launchTask, so a repeat
                // call while it is still true does nothing. The cast requires isLoading.value to
                // hold a Boolean, and null would throw.
                if (!(isLoading.value as Boolean)) {
                    isLoading.value = true
                    viewModel.launchTask(
                        SubmitJoinCode(viewModel, selection, showSuccess, error, errorType, isLoading, null)
                    )
                }
            }

            4 -> {
                val key = this.item as String
                val guard = this.scope as LoadingGuard
                val screenId = this.value as MeetupSettings
                val repository = this.repo as AccountRepository
                val meetup = this.extra as Meetup
                val isSubmitting = this.callback as Z_2
                // Forwards the captured values unchanged with false as the last argument, and this
                // branch sets no flags of its own.
                submitAction(guard, screenId, repository, meetup, isSubmitting, key, false)
            }

            else -> {
                val scope = this.scope as x_2
                val isLoading = this.value as Z_2
                val repo = this.repo as AccountRepository
                val mode = this.item as BadgeType
                val user = this.extra as User
                val callback = this.callback as Z_2
                isLoading.value = false
                z_2.y(
                    scope,
                    null,
                    UnblockUserCoroutine(repo, mode, user, callback, null),
                    3
                )
            }
        }
        // Every branch ends here, so c() always returns Unit.
        return Unit
    }
}
