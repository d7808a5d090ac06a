/*
 * Turns a free-text place query into SelectedPlace values using Android's Geocoder with a German
 * locale. Raw addresses come from the listener API on SDK 33 and later, and from the blocking call
 * on the IO dispatcher before that. Those addresses then pass through three steps: entries without
 * coordinates are dropped, each remaining one gets a display name and city, and any later entry
 * whose display name repeats is removed. The geocoder's order is kept throughout.
 */
package app.meetup.ui

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build

import java.io.Serializable
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object GeocoderHelper {

    suspend fun geocode(context: Context, query: String): Serializable {
        // A blank query returns at once, so no Geocoder is created and no lookup is made.
        if (query.isBlank()) return emptyList<SelectedPlace>() as Serializable

        val services = Geocoder(context, Locale.GERMANY)

        val rawResults: List<Address>

        // Both branches ask for at most 5 results. On SDK 33+ an error resumes with an empty list
        // through GeocodeCallback. On older SDKs a null result becomes an empty list, and
        // exceptions from the blocking call are not caught here, so they reach the caller.
        if (Build.VERSION.SDK_INT >= 33) {
            rawResults = suspendCancellableCoroutine { continuation ->
                services.getFromLocationName(query, 5, GeocodeCallback(continuation))
            }
        } else {
            rawResults = withContext(Dispatchers.IO) {
                @Suppress("DEPRECATION")
                services.getFromLocationName(query, 5) ?: emptyList()
            }
        }

        // Keep only addresses that have both latitude and longitude
        val geocodeResultData = ArrayList<Address>()
        for (element in rawResults) {
            if (element.hasLatitude() && element.hasLongitude()) {
                geocodeResultData.add(element)
            }
        }

        val mappedResults = ArrayList<SelectedPlace>(geocodeResultData.size)

        for (geocodeAddress in geocodeResultData) {
            val thoroughfare = geocodeAddress.thoroughfare
            // Example: thoroughfare "Hauptstraße" and subThoroughfare "5" join to "Hauptstraße 5";
            // if both are null the joined string is empty and becomes null.
            val subThoroughfare = geocodeAddress.subThoroughfare

            // Combine street and number
            val combinedStreetAndNumber = listOfNotNull(thoroughfare, subThoroughfare)
                .joinToString(" ")
                .let { if (it.isBlank()) null else it }

            // Feature name (if distinct from subthoroughfare and postal code)
            val featureNameCandidate = geocodeAddress.featureName
            // For example, featureName "5" with subThoroughfare "5" leaves feature null, so the
            // house number is not shown twice.
            val feature = if (featureNameCandidate != null && featureNameCandidate == subThoroughfare) {
                null
            } else if (featureNameCandidate != null && featureNameCandidate == geocodeAddress.postalCode) {
                null
            } else {
                featureNameCandidate
            }

            // Collect unique components for display name
            val uniqueParts = ArrayList<String>()

            // Collect parts to combine into the final displayName
            val components = arrayOf(
                feature,
                combinedStreetAndNumber,
                if (feature == null && combinedStreetAndNumber == null) geocodeAddress.getAddressLine(0) else null
            )

            for (component in listOfNotNull(*components)) {
                var isDuplicate = false
                if (!uniqueParts.isEmpty()) {
                    val listIterator = uniqueParts.listIterator()
                    while (listIterator.hasNext()) {
                        val existingEntry = listIterator.next()

                        // Duplicate if either part contains the other
                        if (existingEntry.contains(component) || component.contains(existingEntry)) {
                            isDuplicate = true
                            break
                        }
                    }
                    if (!isDuplicate) {
                        uniqueParts.add(component)
                    }
                } else {
                    uniqueParts.add(component)
                }
            }

            var displayName: String = uniqueParts.joinToString(", ")

            if (displayName.isBlank()) {
                // Fallback to full address line or query
                displayName = geocodeAddress.getAddressLine(0) ?: query
            }

            // City stays null when the address has neither locality nor sub-admin area.
            val cityName = geocodeAddress.locality ?: geocodeAddress.subAdminArea

            mappedResults.add(
                SelectedPlace(
                    displayName = displayName,
                    city = cityName,
                    latitude = geocodeAddress.latitude,
                    longitude = geocodeAddress.longitude
                )
            )
        }

        // Drop results whose display name was already seen
        val seenNames = HashSet<String>()
        val finalUnique = ArrayList<SelectedPlace>()

        // The first place with a given display name wins; later ones with the same name are
        // dropped even when their coordinates differ.
        for (place in mappedResults) {
            // add returns true if the element was not already present
            if (seenNames.add(place.displayName)) {
                finalUnique.add(place)
            }
        }
        return finalUnique
    }
}
