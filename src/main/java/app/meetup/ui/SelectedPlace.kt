package app.meetup.ui

/**
 * Data class to store a geocoded location result.
 */
data class SelectedPlace(
    val displayName: String,
    val city: String?,
    val latitude: Double,
    val longitude: Double,
)
