/*
 * Resumes a suspended geocoding call with the listener's addresses, or with an empty list on
 * error.
 */
package app.meetup.ui

import android.location.Address
import android.location.Geocoder
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class GeocodeCallback(val continuation: CancellableContinuation<List<Address>>) : Geocoder.GeocodeListener {
    override fun onError(error: String?) {
        // The isActive check skips resuming a continuation that was already cancelled or resumed.
        if (continuation.isActive) {
            continuation.resume(emptyList())
        }
    }

    override fun onGeocode(addresses: List<Address>) {
        if (continuation.isActive) {
            continuation.resume(addresses)
        }
    }
}
