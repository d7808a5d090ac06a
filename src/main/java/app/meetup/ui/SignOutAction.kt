package app.meetup.ui

import app.blocking.SubmitReportContinuation
import app.meetup2.AccountRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The terms gate's "Abmelden": signs out in [scope]. */
fun DismissDialogAction(scope: CoroutineScope, repo: AccountRepository): () -> Unit = {
    scope.launch { SubmitReportContinuation(repo)() }
}
