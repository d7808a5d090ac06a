/*
 * Starts a floating action mode for the host's view and suspends until the shared Mailbox delivers
 * a value on its channel, then tears everything down. The action mode is started directly when the
 * caller runs on the view's looper; otherwise a DeferredRunnable is posted and recorded as the
 * host's pending start task. The finally block closes the compose scope, finishes the action mode
 * and removes any pending task, whether the wait ends normally or by cancellation.
 */
package app.ui

import app.support.EventSource

private class ActionModeCollector(
    private val host: ActionModeHost,
    private val events: EventSource,
) {
    suspend fun collect() {
        val currentHost = host
        val scope = currentHost.composeScope
        val view = currentHost.view
        val state = Mailbox()
        var callback = ActionModeCallback(
            state,
            CallbackAction(currentHost, events, 0),
            CallbackAction(currentHost, events, 1),
            view,
        )
        // An interceptor may wrap or replace the callback; if it returns null, the original
        // callback is kept.
        currentHost.interceptor?.let { interceptor ->
            callback = interceptor(callback) ?: callback
        }
        val looper = android.os.Looper.myLooper()
        val handler = view.handler
        // The action mode has to be started on the view's own thread.
        if (looper == handler?.looper) {
            currentHost.actionMode = view.startActionMode(ActionModeWrapper(callback), android.view.ActionMode.TYPE_FLOATING)
                ?: run {
                    // When the view refuses to start the action mode, there is nothing to wait
                    // for, so the scope is closed and collection ends without suspending.
                    scope.close()
                    return
                }
        } else {
            // A new start task replaces any pending one, so the host holds one task to post and
            // later remove.
            val task = DeferredRunnable(
                currentHost,
                callback,
                state,
                0,
            ).also {
                currentHost.pendingStartTask = it
            }
            view.post(task)
        }
        try {
            // This receive suspends until a value arrives in the mailbox shared with the callback
            // and the deferred task.
            state.channel.receive()
        } finally {
            scope.close()
            currentHost.actionMode?.finish()
            currentHost.pendingStartTask?.let(view::removeCallbacks)
            currentHost.actionMode = null
        }
    }
}
