package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.meetup2.AccountRepository
import app.screens.Destination
import app.screens.LocalNavigator

/**
 * The home tab's part of the cheers area: the offline line while the connection is gone or changes
 * wait to be sent, "Ich hätte heute Zeit" with who else is free, and the circles' cheers (a standing
 * one opens its meetup).
 */
@Composable
fun HomeCheersSection(repo: AccountRepository) {
    val navigator = LocalNavigator.current
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
        if (repo.isOffline() || repo.pendingQueue().actions.isNotEmpty()) showOfflineStatus(repo)
        showAvailability(repo, false)
        CheersList(repo, null) { id -> navigator.open(Destination.Meetup(id)) }
    }
}
