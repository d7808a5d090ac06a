/*
 * Compose UI for recurring meetup series. SeriesScreen looks a series up by id in
 * repo.recurringMeetups, shows its card from MeetupItem with its sections, and offers deletion
 * behind a confirmation dialog. Both the card and the sections' place action open
 * RecurringMeetupScreen, a dialog that edits three location-option fields and saves them through
 * repo.updateLocationOptions. CircleScreen is the creation form for a series in a circle. It keeps
 * every input in remembered state and hands those state objects to CreateSeriesAction, which runs
 * through repo.launch. Every dialog here appears while a boolean state is true, and its dismiss or
 * confirm handlers set that state back to false.
 */
package app.invite

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lansania.einglas.data.RecurringMeetup
import app.meetup2.AccountRepository
import app.meetup2.LocationOptions
import app.meetup2.MeetupCategory
import app.meetup2.formatWithPattern
import app.screens.LocalNavigator
import app.ui2.CardContentPadding
import app.ui2.CategoryBadge
import app.ui2.PausedBadge
import app.ui2.ScreenScaffold
import app.ui2.cardSurface
import app.ui2.rememberRepoState
import app.meetup.ui.LocationPickerDialog
import app.meetup.ui.SelectedPlace
import app.theme.HeadingFontFamily
import app.theme.LocalAppColors
import java.time.DayOfWeek
import java.time.Instant
import java.time.format.TextStyle
import java.util.Locale

/**
 * Edits a series' location options in three text fields. The fields are saved only when the
 * cleaned list is either empty or has at least two entries.
 */
@Composable
fun RecurringMeetupScreen(repo: AccountRepository, meetup: RecurringMeetup, onClose: () -> Unit) {
    // The list is padded or cut to exactly three entries, for example options ["A"] become ["A",
    // "", ""]. Any option beyond the third is not in the editable list, so saving drops it.
    val extraLocations = remember {
        val initial = (0 until 3).map { meetup.locationOptions.getOrNull(it) ?: "" }
        mutableStateOf(initial)
    }
    // While this state reports loading, the dismiss request, Abbrechen and Speichern are all
    // blocked, so the dialog cannot close in the middle of a save.
    val sublabels = rememberRepoState(repo)
    val inLocations = extraLocations.value
    // A location poll needs either no options or at least two of them.
    val clean = LocationOptions.normalizeOptions(inLocations)
    val letVisible = clean.isEmpty() || clean.size >= 2
    AlertDialog(
        onDismissRequest = { if (!sublabels.isLoading()) onClose() },
        // Its own width, as the place search's: with the platform's default width these text
        // fields kept the dialog's layout from settling (at 400 dp).
        properties = DialogProperties(usePlatformDefaultWidth = false),
        confirmButton = {
            TextButton(
                enabled = letVisible && !sublabels.isLoading(),
                onClick = {
                    sublabels.runGuarded {
                        // The lambda reads extraLocations at click time rather than reusing clean
                        // from the last composition. onClose is reached only after
                        // updateLocationOptions returns inside the guarded block.
                        repo.updateLocationOptions(meetup, LocationOptions.normalizeOptions(extraLocations.value))
                        onClose()
                    }
                }
            ) { Text("Speichern") }
        },
        dismissButton = {
            TextButton(onClick = onClose, enabled = !sublabels.isLoading()) { Text("Abbrechen") }
        },
        title = { Text("Orte bearbeiten") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each edit stores a modified copy of the list. The new, unequal value is what
                // makes the state notify recomposition, which changing the existing list in place
                // would not do.
                extraLocations.value.forEachIndexed { index, option ->
                    OutlinedTextField(
                        value = option,
                        onValueChange = { text ->
                            extraLocations.value = extraLocations.value.toMutableList().also { it[index] = text }
                        },
                        label = { Text("Ort ${index + 1}") },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    )
}

/**
 * Detail screen for one series, found by seriesID. It owns two dialog flags, one for the places
 * editor and one for the delete confirmation.
 */
@Composable
fun SeriesScreen(repo: AccountRepository, seriesID: String) {
    val semantics = LocalNavigator.current
    // This is null when no series has this id, for example just after it has been removed. The
    // scaffold then shows a not-found text and the default title "Serie".
    val targetGroup = repo.recurringMeetups.value.find { it.meetupId == seriesID }
    val delWarn   = remember { mutableStateOf(false) }
    val editMode   = remember { mutableStateOf(false) }
    ScreenScaffold(
        targetGroup?.title ?: "Serie",
        null,
        actions = {
            TextButton(onClick = { semantics.back() }) { Text("Zurück") }
        }
    ) {
        if (targetGroup == null) {
            Text("Serie nicht gefunden")
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Tapping the card and the sections' edit-places action set the same flag, so both
                // open the same location dialog.
                MeetupItem(targetGroup, onClick = { editMode.value = true })
                SeriesSections(repo, targetGroup, onEditPlaces = { editMode.value = true })
                TextButton(onClick = { delWarn.value = true }) { Text("Serie löschen") }
            }
        }
    }
    if (editMode.value){
        // The let repeats the null check, because the flag can still be true after the series has
        // disappeared. In that case nothing is shown.
        targetGroup?.let { c -> RecurringMeetupScreen(repo, c, { editMode.value = false }) }
    }
    if (delWarn.value){
        // Confirming closes the dialog and launches removeSeries without waiting for it, then
        // navigates back straight away.
        AlertDialog(
            onDismissRequest = { delWarn.value = false },
            confirmButton = {
                TextButton(onClick = {
                    delWarn.value = false
                    repo.launch { repo.removeSeries(seriesID) }
                    semantics.back()
                }) { Text("Löschen") }
            },
            dismissButton = {
                TextButton(onClick = { delWarn.value = false }) { Text("Abbrechen") }
            },
            title = { Text("Serie löschen?") },
            text = { Text("Diese Serie wird gelöscht.") }
        )
    }
}

/**
 * Clickable card showing a series' category, title, schedule and area, plus either a paused badge
 * or the next occurrence that is not skipped.
 */
@Composable
fun MeetupItem(series: RecurringMeetup, onClick: () -> Unit) {
    val activeFlag = series.isActive
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .cardSurface(false)
            .clickable(onClick = onClick)
            .padding(CardContentPadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CategoryBadge(series.category)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    series.title,
                    modifier = Modifier.weight(1f, fill = false),
                    color = colors.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = HeadingFontFamily
                )
                // Only inactive series get the paused badge. Active ones get the next-date line
                // further down instead.
                if (!activeFlag) {
                    PausedBadge(null, colors.mutedBackground, colors.mutedContent)
                }
            }
            Text(
                "${series.describeSchedule()} · ${series.area}",
                color = colors.textSecondary,
                fontSize = 14.sp
            )
            if (activeFlag){
                // Only the next six occurrences from now are checked. If all six are skipped, for
                // example during a long break, no next-date line is shown.
                val afters = series.upcomingMeetups(Instant.now(), 6)
                    .firstOrNull { !it.isSkipped }
                if (afters != null) {
                    Text(
                        "Nächster Termin: ${formatWithPattern("EEE, d. MMM", afters.start)}",
                        color = colors.accent,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = HeadingFontFamily
                    )
                }
            }
        }
        // The trailing arrow is decorative, so it has no content description.
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colors.textSecondary
        )
    }
}

/**
 * Form for creating a series in the given circle. Save hands all of the remembered state objects
 * to CreateSeriesAction, so the action reads their values when it runs and can write back to them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CircleScreen(repo: AccountRepository, circleID: String) {
    val semantics = LocalNavigator.current
    val nameText       = remember { mutableStateOf("Stammtisch") }
    val catTag     = remember { mutableStateOf(MeetupCategory.BIER) }
    // Holds the selected DayOfWeek value, 1 for Monday through 7 for Sunday. The initial 5 selects
    // Friday.
    val hourText      = remember { mutableIntStateOf(5) }
    // Holds the hour of day, starting at 19. It is shown as the first part of the time button's
    // label and is given to the time picker as the hour.
    val minuteText    = remember { mutableIntStateOf(19) }
    // Holds the minute, which the time dialog sets.
    val startMinute   = remember { mutableIntStateOf(0) }
    // No control on this screen changes intervalWeeks, durationMinutes, overrideText or
    // rangeHours, so the action receives their initial values.
    val intervalWeeks = remember { mutableIntStateOf(1) }
    val durationMinutes = remember { mutableIntStateOf(180) }
    val modeText      = remember { mutableStateOf("") }
    val cityText      = remember { mutableStateOf("") }
    // This stays null until a place is picked, and it is sent as "" through orEmpty.
    val descText  = remember { mutableStateOf<String?>(null) }
    val pickedPlace = remember { mutableStateOf<SelectedPlace?>(null) }
    val overrideText = remember { mutableStateOf(false) }
    val rangeHours   = remember { mutableIntStateOf(8) }
    // Set to true on save, which disables Speichern so that repeated taps cannot start a second
    // action.
    val monthPicker     = remember { mutableStateOf(false) }
    // This flag opens the location picker, not a time dialog.
    val timePicker     = remember { mutableStateOf(false) }
    // This flag opens the time dialog.
    val repeatBox    = remember { mutableStateOf(false) }
    // This is the location-poll switch, and it also controls whether the option fields are shown.
    val confirmBox  = remember { mutableStateOf(false) }
    // Three empty poll-option fields, edited in the same copy-on-write way as in
    // RecurringMeetupScreen.
    val locInputs     = remember { mutableStateOf(List(3) { "" }) }
    // Keyed on the navigator, so the same cancel lambda is reused across recompositions until the
    // navigator changes.
    val onCancel      = remember(semantics) { { semantics.back() } }
    ScreenScaffold("Regelmäßiges Treffen", onCancel, "Abbrechen", {
        // Poll options go out only while the switch is on. With it off, the fields are ignored and
        // the picked place is sent with its coordinates. The action clears monthPicker and leaves
        // the form once the series exists.
        TextButton(
            enabled = !monthPicker.value,
            onClick = {
                monthPicker.value = true
                repo.launch(CreateSeriesAction(repo, circleID, descText.value.orEmpty(), semantics, confirmBox, nameText, catTag, hourText,
                    minuteText, startMinute, intervalWeeks, durationMinutes, cityText, overrideText, rangeHours, locInputs, pickedPlace, monthPicker))
            }
        ) { Text("Speichern") }
    }) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedTextField(
                value = nameText.value,
                onValueChange = { nameText.value = it },
                label = { Text("Name") },
                modifier = Modifier.fillMaxWidth()
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Offers one chip per category, and a chip is selected when it equals catTag.
                MeetupCategory.entries.forEach { option ->
                    FilterChip(
                        selected = catTag.value == option,
                        onClick = { catTag.value = option },
                        label = { CategoryBadge(option) }
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // The chips run Monday to Sunday and are labelled with short German day names.
                DayOfWeek.values().forEach { day ->
                    FilterChip(
                        selected = hourText.intValue == day.value,
                        onClick = { hourText.intValue = day.value },
                        label = { Text(day.getDisplayName(TextStyle.SHORT, Locale.GERMAN)) }
                    )
                }
            }
            TextButton(onClick = { repeatBox.value = true }) {
                // Shows hour and minute padded to two digits, for example 19 and 0 give "19:00".
                Text("%02d:%02d".format(minuteText.intValue, startMinute.intValue))
            }
            TextButton(onClick = { timePicker.value = true }) {
                // Shows the picked place's name, or a prompt until a place has been picked.
                Text(modeText.value.ifEmpty { "Ort wählen" })
            }
            if (cityText.value.isNotEmpty()) {
                Text(cityText.value)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Ortsabstimmung", Modifier.weight(1f))
                Switch(checked = confirmBox.value, onCheckedChange = { confirmBox.value = it })
            }
            // Switching off only hides the fields. Their text stays in locInputs and comes back
            // when the switch is turned on again.
            if (confirmBox.value) {
                locInputs.value.forEachIndexed { index, option ->
                    OutlinedTextField(
                        value = option,
                        onValueChange = { text ->
                            locInputs.value = locInputs.value.toMutableList().also { it[index] = text }
                        },
                        label = { Text("Ort ${index + 1}") },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
    if (timePicker.value) {
        // The second lambda stores the picked place's name, as the exact location and the location
        // button's label, and its town as the area.
        LocationPickerDialog(
            { timePicker.value = false },
            { place ->
                pickedPlace.value = place
                descText.value = place.displayName
                cityText.value = place.city.orEmpty()
                modeText.value = place.displayName
            }
        )
    }
    if (repeatBox.value) {
        // The state is remembered inside the if, so it leaves composition when the dialog closes.
        // It is therefore seeded again from the current hour and minute each time the dialog
        // opens.
        val timeState = rememberTimePickerState(minuteText.intValue, startMinute.intValue)
        AlertDialog(
            onDismissRequest = { repeatBox.value = false },
            confirmButton = {
                TextButton(onClick = {
                    minuteText.intValue = timeState.hour
                    startMinute.intValue = timeState.minute
                    repeatBox.value = false
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { repeatBox.value = false }) { Text("Abbrechen") }
            },
            title = { Text("Uhrzeit") },
            text = { TimePicker(timeState) }
        )
    }
}
