package app.places

import androidx.compose.runtime.Composable
import app.meetup.ui.MeetupScreens

/** A place the picker gives back: its area (the town, else the place) and the place itself. */
data class PickedPlace(val name: String, val address: String?)

/** The cheers sheets' place picker, under the name they call it by: MeetupScreens.LocationPickerDialog. */
@Composable
fun LocationPickerDialog(onDismiss: () -> Unit, onSelect: (PickedPlace) -> Unit) =
    MeetupScreens.LocationPickerDialog(onDismiss) { onSelect(PickedPlace(it.city ?: it.displayName, it.displayName)) }
