/*
 * Compose screens and helpers for meetups: a selectable category tile, an editor for a meetup's
 * area, meeting point and participant limit, dialogs for arriving late and for moving the start
 * time, a location search dialog, a poll-options editor, and plain helpers that format durations
 * and validate the poll form. Each screen looks up its meetup in the repository by ID on every
 * composition and pops the navigator if it is gone. Edits live in remembered state until Save
 * launches a job in a coroutine scope. The editor and time-change screens also pass a saving flag
 * to that job, and the flag disables their button.
 */
package app.meetup.ui

import android.location.Geocoder
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Looks3
import androidx.compose.material.icons.filled.LooksOne
import androidx.compose.material.icons.filled.LooksTwo
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.meetup2.AccountRepository
import app.meetup2.InstantPicker
import app.meetup2.MeetupCategory
import app.meetup2.PollText
import app.meetup2.TimeSlotPicker
import app.screens.LocalNavigator
import app.theme.AppTheme
import app.ui.form.formFieldColors
import app.ui2.CardCornerRadius
import app.ui2.FieldSpacer
import app.ui2.cardSurface
import app.ui2.iconForKind
import app.ui2.showIconMessage
import app.ui2.showTitledItem
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch

object MeetupScreens {
    /**
     * Minute values; formatDuration renders them as "30 Minuten", "1 Stunde", "2 Stunden" and "3
     * Stunden".
     */
    private val durationOptions =
        listOf(30, 60, 120, 180)

    /**
     * Category tile that acts as one radio button in a group: height is a plain Float turned into
     * dp, and a selected tile gets a shadow and a 2.5dp border, both tinted with the category's
     * on-surface color.
     */
    @Composable
    fun CategoryItem(
        category: MeetupCategory,
        selected: Boolean,
        modifier: Modifier,
        height: Float,
        onClick: () -> Unit
    ) {
        val meetupColor = with(AppTheme) { category.onSurfaceColor() }
        val shape = RoundedCornerShape(CardCornerRadius)
        // The shadow uses the same rounded shape as the clip and comes before it in the modifier
        // chain, so the clip does not cut the shadow off.
        val selectionShadow = if (selected) {
            Modifier.shadow(
                8.dp,
                shape,
                ambientColor = meetupColor.copy(alpha = 0.4f),
                spotColor = meetupColor.copy(alpha = 0.4f)
            )
        } else {
            Modifier
        }
        Column(
            modifier = modifier
                .height(height.dp)
                .then(selectionShadow)
                .clip(shape)
                .background(with(AppTheme) { category.surfaceColor() }, RectangleShape)
                .then(if (selected) Modifier.border(2.5.dp, meetupColor, shape) else Modifier)
                .clickable(role = Role.RadioButton, onClick = onClick)
                .semantics { this.selected = selected },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = iconForKind(category),
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = meetupColor
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = category.label(),
                color = meetupColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppTheme.labelFont
            )
        }
    }

    /**
     * Editor for an existing meetup; the fields start from the stored meetup and are written back
     * only when Save is pressed.
     */
    @Composable
    fun MeetupEditor(repo: AccountRepository, meetupID: String) {
        val navigator = LocalNavigator.current
        val meetup = repo.getMeetups().firstOrNull { it.id == meetupID }
        // LaunchedEffect(Unit) pops the screen once, and the early return renders nothing for the
        // missing meetup.
        if (meetup == null) {
            // The meetup no longer exists, so leave the screen
            LaunchedEffect(Unit) {
                navigator.pop()
            }
            return
        }
        val defaultLocation = meetup.exactLocation
        val defaultMaxParticipants = meetup.maxParticipants
        val defaultLongitude = meetup.longitude
        // The limit can never go below the current number of participants
        val minCapacity = maxOf(2, meetup.participants.size)

        // remember has no keys, so every field below is seeded once and is not reset when the
        // meetup in the repository changes later.
        val titleText = remember { mutableStateOf(meetup.area) }
        val area = remember { mutableStateOf(defaultLocation ?: "") }
        // A place is pre-filled only when the exact location, latitude and longitude are all set;
        // otherwise the search bar starts empty.
        val place = remember {
            val defaultLatitude = meetup.latitude
            mutableStateOf(
                if (defaultLocation != null && defaultLatitude != null && defaultLongitude != null) {
                    SelectedPlace(defaultLocation, null, defaultLatitude, defaultLongitude)
                } else {
                    null
                }
            )
        }
        val limitParticipants = remember { mutableStateOf(defaultMaxParticipants != null) }
        // The start value is the saved limit, or 6 without one, raised to the floor: no limit with
        // 8 participants gives 8, and a limit of 4 with 3 participants gives 4.
        val capacity = remember { mutableIntStateOf(maxOf(defaultMaxParticipants ?: 6, minCapacity)) }
        val showLocationDialog = remember { mutableStateOf(false) }
        val saving = remember { mutableStateOf(false) }
        showTitledItem(
            title = "Treffen bearbeiten",
            onBack = { navigator.pop() },
            subtitle = "Abbrechen",
            bottom = {
                val scope = rememberCoroutineScope()
                Button(
                    onClick = {
                        saving.value = true
                        scope.launch {
                            val selectedPlace = place.value
                            // A picked place's display name takes precedence over the typed
                            // meeting-point text, and the capacity is sent only while the limit
                            // switch is on, otherwise null.
                            SaveMeetupDetailsJob(repo, meetup, titleText.value, selectedPlace?.displayName ?: area.value, selectedPlace,
                                if (limitParticipants.value) capacity.intValue else null, navigator, saving)
                        }
                    },
                    enabled = !saving.value,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Speichern")
                }
            },
            content = {
                IconLabel(text = null) {
                    OutlinedTextField(
                        value = titleText.value,
                        onValueChange = { titleText.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Gegend") },
                        singleLine = true
                    )
                }
                IconLabel(text = null) {
                    OutlinedTextField(
                        value = area.value,
                        onValueChange = { area.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Genauer Treffpunkt (optional)") },
                        singleLine = true
                    )
                    LocationSearchBar(
                        place = place.value,
                        onSearch = { showLocationDialog.value = true },
                        onClear = { place.value = null }
                    )
                }
                IconLabel(text = null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Teilnehmerlimit", Modifier.padding(start = 16.dp).weight(1f))
                        Switch(
                            checked = limitParticipants.value,
                            onCheckedChange = { limitParticipants.value = it }
                        )
                        if (limitParticipants.value) {
                            // Decrements stop at minCapacity, so the limit cannot be set below the
                            // current participant count or below 2.
                            IconButton(onClick = { capacity.intValue = maxOf(minCapacity, capacity.intValue - 1) }) {
                                Icon(Icons.Filled.Remove, contentDescription = null)
                            }
                            Text(capacity.intValue.toString())
                            IconButton(onClick = { capacity.intValue = capacity.intValue + 1 }) {
                                Icon(Icons.Filled.Add, contentDescription = null)
                            }
                        }
                    }
                }
            }
        )
        // The dialog sits outside showTitledItem and is shown while the flag is true; picking a
        // result overwrites both the stored place and the meeting-point text.
        if (showLocationDialog.value) {
            LocationPickerDialog(
                onDismiss = { showLocationDialog.value = false },
                onSelect = {
                    place.value = it
                    area.value = it.displayName
                }
            )
        }
    }

    /**
     * Lets the user choose when they will arrive after the meetup has begun, then saves that time
     * through JoinLaterStatusJob.
     */
    @Composable
    fun LateArrivalDialog(
        repo: AccountRepository,
        meetupID: String
    ) {
        val navigator = LocalNavigator.current
        val meetup = repo.getMeetups().firstOrNull { m -> m.id == meetupID }
        if (meetup == null) {
            LaunchedEffect(Unit) {
                navigator.pop()
            }
            return
        }
        val startTime = meetup.startTime
        // Instant.now() is not remembered, so the allowed window is recomputed on each
        // composition, while the chosen time stays in remembered state.
        val now = Instant.now()
        // The base is the later of the start and now: with a start of 18:00 and now 17:00 the base
        // is 18:00, the default 18:30 and the latest 23:00.
        val latest = maxOf(startTime, now).plus(5L, ChronoUnit.HOURS)
        val eta = remember {
            mutableStateOf(maxOf(startTime, now).plus(30L, ChronoUnit.MINUTES))
        }
        showTitledItem(
            title = "Sp\u00e4ter dazukommen",
            onBack = { navigator.pop() },
            subtitle = "Abbrechen",
            content = {
                val scope = rememberCoroutineScope()
                InstantPicker(
                    value = eta.value,
                    earliest = maxOf(startTime, now),
                    latest = latest,
                    onValueChange = { eta.value = it }
                )
                Button(
                    onClick = {
                        scope.launch {
                            // The state holder itself is passed, so the job reads the time that is
                            // current when it runs.
                            JoinLaterStatusJob(repo, meetup, navigator, eta)
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Speichern")
                }
            }
        )
    }

    /**
     * Wraps content in a full-width card surface and, when text is non-null, adds a muted caption
     * 8dp below; with null only the card appears.
     */
    @Composable
    fun IconLabel(text: String?, content: @Composable ColumnScope.() -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Column(modifier = Modifier.fillMaxWidth().cardSurface()) {
                content()
            }
            if (text != null) {
                Text(
                    text,
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = AppTheme.LocalColors.current.mutedText,
                    fontSize = 13.sp,
                    lineHeight = 17.sp
                )
            }
        }
    }

    @Composable
    fun LocationSearchBar(
        place: SelectedPlace?,
        onSearch: () -> Unit,
        onClear: () -> Unit
    ) {
        // Once a place is chosen, only a clear button is shown and the search entry is hidden.
        if (place != null) {
            showIconMessage {
                IconButton(onClick = onClear) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
            return
        }
        // Geocoder.isPresent() reports whether the device offers a geocoding backend; without one
        // nothing is rendered, so the user can only type the meeting point.
        if (Geocoder.isPresent()) {
            showIconMessage(onClick = onSearch) {
                Icon(Icons.Filled.Search, contentDescription = null)
            }
        }
    }

    /**
     * Search dialog: typing updates the query, LoadLocationsJob fills results and the loading
     * flag, and tapping a result hands it to the caller and closes the dialog.
     */
    @Composable
    fun LocationPickerDialog(
        onDismiss: () -> Unit,
        onSelect: (SelectedPlace) -> Unit
    ) {
        val context = LocalContext.current
        val query = remember { mutableStateOf("") }
        val results = remember { mutableStateOf(emptyList<SelectedPlace>()) }
        val loading = remember { mutableStateOf(false) }
        val focusRequester = remember { FocusRequester() }
        // Focus is requested once after the dialog first composes, so the keyboard can open on the
        // query field right away.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        // Search again whenever the query text changes
        LaunchedEffect(query.value) {
            // Because the effect is keyed on the query, a new keystroke cancels the previous
            // search coroutine, so only the latest query runs to completion.
            LoadLocationsJob(query, results, loading, context)
        }
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
        ) {
            Surface(shape = RoundedCornerShape(CardCornerRadius)) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    OutlinedTextField(
                        value = query.value,
                        onValueChange = { query.value = it },
                        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                        singleLine = true
                    )
                    if (loading.value) {
                        CircularProgressIndicator()
                    }
                    // Each result is a button; onSelect runs before onDismiss, so the caller has
                    // the place before the dialog goes away.
                    results.value.forEach { result ->
                        TextButton(onClick = {
                            onSelect(result)
                            onDismiss()
                        }) {
                            Text(result.displayName)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stateless editor: the caller owns the list, and each keystroke sends up a copy with only the
     * edited index replaced.
     */
    @Composable
    fun PollOptionsEditor(
        options: List<String>,
        onChange: (List<String>) -> Unit
    ) {
        val defaults = listOf(Icons.Filled.LooksOne, Icons.Filled.LooksTwo, Icons.Filled.Looks3)
        options.forEachIndexed { index, option ->
            OutlinedTextField(
                value = option,
                onValueChange = { value -> onChange(options.toMutableList().also { it[index] = value }) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Ort ${index + 1}") },
                leadingIcon = { defaults.getOrNull(index)?.let { Icon(it, contentDescription = null) } },
                singleLine = true,
                colors = formFieldColors()
            )
            FieldSpacer()
        }
        // Blank entries are left out, so empty fields never count as duplicates of each other.
        val cleaned = options.filter { value -> value.isNotBlank() }
        // Warn when two filled-in options are the same place
        if (PollText.normalizeOptions(cleaned).size < cleaned.size) {
            showIconMessage {
                Text("Jeder Ort darf nur einmal vorkommen.")
            }
        }
    }

    /**
     * Whole hours come from integer division: 45 gives "45 Minuten", 60 gives "1 Stunde" and 180
     * gives "3 Stunden".
     */
    fun formatDuration(minutes: Int): String = when {
        minutes < 60 -> "$minutes Minuten"
        minutes == 60 -> "1 Stunde"
        else -> "${minutes / 60} Stunden"
    }

    /**
     * Returns a German error message for the first failed rule, or null when the form may be
     * submitted.
     */
    fun validatePollForm(
        discussLocation: Boolean,
        area: String,
        pollOptions: List<String>
    ): String? {
        if (discussLocation) {
            // When the location is put to a vote, the area text is ignored and at least 2 options
            // must remain after normalizeOptions.
            val options = PollText.normalizeOptions(pollOptions)
            if (options.size < 2) {
                return "Pflichtfeld: Gib mindestens 2 verschiedene Orte an."
            }
        } else if (area.isBlank()) {
            return "Pflichtfeld: Trage eine Gegend oder einen Stadtteil ein, sonst kannst du nicht starten."
        }
        return null
    }

    /**
     * Moves a meetup's start within a window around now, then saves it through RescheduleMeetupJob
     * with the same disable-while-saving flag as the editor.
     */
    @Composable
    fun TimeChangeDialog(
        repo: AccountRepository,
        meetupID: String
    ) {
        val navigator = LocalNavigator.current
        val meetup = repo.getMeetups().firstOrNull { it.id == meetupID }
        if (meetup == null) {
            LaunchedEffect(Unit) {
                navigator.pop()
            }
            return
        }
        // Allowed range: 5 minutes ago up to 5 hours and 5 minutes from now
        val now = Instant.now()
        val earliest = now.minusSeconds(300L)
        // 18300 seconds are 5 hours 5 minutes, and 300 seconds are 5 minutes before now.
        val latest = now.plusSeconds(18300L)
        val newStart = remember {
            // The start is seeded from the later of the stored start and now, so a meetup that has
            // already begun starts from the current time; the picker helper then fits it to the
            // window.
            mutableStateOf(TimeSlotPicker.snapToLocalWindow(maxOf(meetup.startTime, now), earliest, latest))
        }
        val saveInProgress = remember { mutableStateOf(false) }
        showTitledItem(
            title = "Zeit verschieben",
            onBack = { navigator.pop() },
            subtitle = "Abbrechen",
            bottom = {
                val scope = rememberCoroutineScope()
                Button(
                    onClick = {
                        saveInProgress.value = true
                        scope.launch {
                            // Only the chosen instant is passed on; the save flag goes with it so
                            // the job can work with the button state.
                            RescheduleMeetupJob(repo, meetup, newStart.value, navigator, saveInProgress)
                        }
                    },
                    enabled = !saveInProgress.value,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Speichern")
                }
            },
            content = {
                Text(meetup.title)
                InstantPicker(
                    value = newStart.value,
                    earliest = earliest,
                    latest = latest,
                    onValueChange = { newStart.value = it }
                )
            }
        )
    }
}
