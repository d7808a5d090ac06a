package app.meetup.ui

import androidx.compose.runtime.Composable

/** The place search under the name the series form calls it by: MeetupScreens.LocationPickerDialog. */
@Composable
fun LocationPickerDialog(onDismiss: () -> Unit, onSelect: (SelectedPlace) -> Unit) =
    MeetupScreens.LocationPickerDialog(onDismiss, onSelect)
