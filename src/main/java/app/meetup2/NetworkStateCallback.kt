/*
 * Reacts to Android connectivity changes by launching work in the view model's scope. When a
 * network becomes available it refreshes the session. When a network is lost it runs
 * UpdateStateAction with a null argument.
 */
package app.meetup2

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NetworkStateCallback(
    private val viewModel: AccountRepository
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(
        network: Network,
    ) {
        viewModel.viewModelScope.launch {
            viewModel.refreshSession()
        }
    }

    @Suppress("CAST_NEVER_SUCCEEDS") // a SuspendLambda is a suspend function
    override fun onLost(
        network: Network
    ) {
        viewModel.viewModelScope.launch(block = UpdateStateAction(viewModel, null) as suspend CoroutineScope.() -> Unit)
    }
}
