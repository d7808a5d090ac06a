package app.places

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** A place the picker gives back: its name and, when known, its address. */
data class PickedPlace(val name: String, val address: String?)

/**
 * The cheers sheet's place picker, under the name its caller uses: the place is typed in. The
 * meetup editor's search (app.meetup.ui MeetupScreens.LocationPickerDialog, meetups area) is the
 * fuller one, to take its place once it is in the build.
 */
@Composable
fun LocationPickerDialog(onDismiss: () -> Unit, onSelect: (PickedPlace) -> Unit) {
    val name = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                name.value.trim().takeIf { it.isNotEmpty() }?.let { onSelect(PickedPlace(it, null)) }
                onDismiss()
            }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Abbrechen") } },
        title = { Text("Ort suchen …") },
        text = { OutlinedTextField(name.value, { name.value = it }, singleLine = true, label = { Text("Ort") }) },
    )
}
