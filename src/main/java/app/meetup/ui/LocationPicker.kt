package app.meetup.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The place search (the series form's place picker): the places the geocoder finds for the typed
 * text; a tap hands one to [onSelect] and closes. The same dialog as MeetupScreens.LocationPickerDialog
 * (meetup/ui/MeetupScreens.kt, outside the build until the meetup screens join).
 */
@Composable
fun LocationPickerDialog(onDismiss: () -> Unit, onSelect: (SelectedPlace) -> Unit) {
    val context = LocalContext.current
    val query = remember { mutableStateOf("") }
    val results = remember { mutableStateOf(emptyList<SelectedPlace>()) }
    val loading = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    // Search again whenever the query text changes.
    LaunchedEffect(query.value) {
        loading.value = true
        @Suppress("UNCHECKED_CAST")
        results.value = GeocoderHelper.geocode(context, query.value) as List<SelectedPlace>
        loading.value = false
    }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
        Surface(shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                    singleLine = true,
                )
                if (loading.value) CircularProgressIndicator()
                results.value.forEach { place ->
                    TextButton(onClick = {
                        onSelect(place)
                        onDismiss()
                    }) { Text(place.displayName) }
                }
            }
        }
    }
}
