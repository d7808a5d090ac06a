/*
 * Renders a sheet for changing one part of a circle's meetup, which is its category, start time or
 * place, and then sends the result. CheersEditSheet seeds remembered MutableStates from the saved
 * meetup and passes those same state objects to MeetupEditSheet, which reads and writes them
 * directly from chips, the time picker and the place rows. Time chips go through the onPick
 * callback, so the host decides between a fixed slot and the custom picker. The place search flag
 * is set inside the sheet, and the host serves it with a dialog shown beside the sheet. The send
 * button commits the current states through AccountRepository.updateCheers and then closes through
 * the same callback as the close button.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meetup2.AccountRepository
import app.meetup2.CheersPlace
import app.meetup2.MeetupCategory
import app.meetup2.MeetupStatus
import app.meetup2.MeetupTextFormatter
import app.meetup2.TimeFormatter
import app.places.LocationPickerDialog
import app.support2.displayName
import app.theme.LocalAppColors
import app.support2.ChangeNoticeIcon
import app.support2.DismissIcon
import app.support2.PlaceIcon
import app.support2.PlaceSearchIcon
import app.support2.categoryLabel
import app.theme.MeetupColors
import app.theme.DisplayFontFamily as TitleFontFamily
import com.lansania.einglas.data.Cheers
import com.lansania.einglas.data.Meetup
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Holds no data of its own: the host supplies every value, and the MutableState parameters are
 * shared with it, so writes here reach the host's change check and the final update. mode chooses
 * which of the three editors is shown.
 */
class MeetupEditSheet(
    private val store: AccountRepository,
    private val offline: Boolean,
    private val circle: Cheers,
    private val onSend: () -> Unit,
    private val sendEnabled: Boolean,
    private val colors: MeetupColors,
    private val mode: CheersValue,
    private val detail: String,
    private val meetupState: MutableState<MeetupCategory>,
    private val now: Instant?,
    private val timeRange: Pair<Instant, Instant>,
    private val selectedTime: MutableState<Instant?>,
    private val timePickerOpen: MutableState<Boolean>,
    private val onPick: (Instant, Boolean) -> Unit,
    private val pickedTime: MutableState<Instant>,
    private val placeLabel: MutableState<String?>,
    private val place: MutableState<String?>,
    private val placeSearchOpen: MutableState<Boolean>
) {

  @OptIn(ExperimentalLayoutApi::class)
  @Composable
  fun invoke(sheet: ColumnScope) {
    // Kept as a local so the place list and the member notice filter by the same circle.
    val circleId = circle.circleID
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SheetHorizontalPadding)
            .padding(bottom = 16.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp)) {
      Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)) {
          Text(text = mode.title,
              modifier = Modifier.semantics { heading() },
              color = colors.textPrimary,
              fontSize = 20.sp,
              fontWeight = FontWeight.Bold,
              fontFamily = TitleFontFamily)
          // The category part follows meetupState live, while detail is a fixed string the host
          // built from the saved time and place.
          Text(text = "${categoryLabel(meetupState.value)} · $detail",
              color = colors.textSecondary, fontSize = 15.sp, lineHeight = 20.sp)
        }
        // The round button calls onSend without calling updateCheers, so it leaves the sheet
        // without committing the edits.
        Box(
            modifier = Modifier
                .size(SheetControlSize)
                .clip(CircleShape)
                .background(colors.buttonColor)
                .clickable(role = Role.Button, onClick = onSend)
                .semantics { contentDescription = "Schließen" },
            contentAlignment = Alignment.Center) {
          Icon(imageVector = DismissIcon, contentDescription = null,
              modifier = Modifier.size(18.dp), tint = colors.textSecondary)
        }
      }
      // A weight with fill = false lets this middle column shrink to its content without pushing
      // the header, notice and button out of the sheet; it scrolls when it is taller than the
      // space left.
      Column(
          modifier = Modifier
              .fillMaxWidth()
              .weight(1f, fill = false)
              .verticalScroll(rememberScrollState()),
          verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Ordinal 0 edits the category, 1 the time and 2 the place; any other ordinal throws.
        val raised = mode.ordinal
        when (raised) {
          0 -> FlowRow(
              horizontalArrangement = Arrangement.spacedBy(8.dp),
              verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Writing the shared category updates the subtitle above and feeds the host's change
            // check.
            MeetupCategory.entries.forEach { category ->
              FilterChip(
                  selected = meetupState.value == category,
                  onClick = { meetupState.value = category },
                  label = { Text(categoryLabel(category)) })
            }
          }

          1 -> {
            val current = circle.startTime
            // The time editor needs now; the host always passes one, remembered once so the slots
            // stay fixed while the sheet is open.
            val start = now!!
            // Offers the current time if it is more than 5 minutes ahead, then half-hour
            // slots from 15 minutes ahead, all within just under five hours.
            val slots = ArrayList<Instant>()
            // 17940 seconds is 4 h 59 min, the same upper bound the host uses for timeRange.
            val latest = start.plusSeconds(17940L)
            if (current > start.plusSeconds(300L) && current <= latest) {
              slots.add(current)
            }
            // Rounds start plus 15 minutes up to the next multiple of 1800 epoch seconds, and a
            // value already on a multiple stays as it is. For a start at 10:07:00 in a zone a
            // whole number of hours from UTC, 10:22:00 rounds to 10:30.
            var slot = Instant.ofEpochSecond(
                Math.floorDiv(start.plusSeconds(900L).epochSecond + 1799, 1800L) * 1800)
            // Caps the chips at four. With the saved start at 10:40, the list becomes 10:40,
            // 10:30, 11:00 and 11:30, and the loop stops.
            while (slots.size < 4 && slot <= latest) {
              // Skips slots within a minute of one already offered
              if (slots.none { Duration.between(it, slot).abs().seconds < 60L }) {
                slots.add(slot)
              }
              slot = slot.plusSeconds(1800L)
            }
            // Sorting is needed because the saved start is added first and can fall after a slot,
            // so the example above shows 10:30, 10:40, 11:00, 11:30.
            val sortedSlots = slots.sorted()
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)) {
              // Chip labels use the device's default zone.
              val clock = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault())
              // A slot shows as selected only while the custom picker is closed, so opening the
              // picker never leaves two chips lit.
              sortedSlots.forEach { option ->
                FilterChip(
                    selected = !timePickerOpen.value && selectedTime.value == option,
                    onClick = { onPick(option, false) },
                    label = { Text(clock.format(option)) })
              }
              // The custom chip shows pickedTime and passes it clamped into timeRange, so a saved
              // start outside the window opens the picker at the nearest bound.
              FilterChip(
                  selected = timePickerOpen.value,
                  onClick = {
                    onPick(pickedTime.value.coerceIn(timeRange.first, timeRange.second), true)
                  },
                  label = { Text(clock.format(pickedTime.value)) })
            }
            // The picker writes only pickedTime; because opening it cleared selectedTime, the
            // final update falls back to this value.
            if (timePickerOpen.value) {
              Column(
                  modifier = Modifier.fillMaxWidth().sheetSection(false),
                  verticalArrangement = Arrangement.spacedBy(4.dp)) {
                DateTimePicker("Uhrzeit wählen", pickedTime.value, timeRange.first,
                    timeRange.second, { pickedTime.value = it })
                Text(text = "Höchstens 5 Stunden im Voraus.",
                    modifier = Modifier.padding(start = 16.dp, bottom = 12.dp),
                    color = colors.textSecondary, fontSize = 13.sp)
              }
            }
          }

          2 -> {
            // Up to five distinct recent places of this circle, skipping cancelled meetups
            // and the "still to be decided" placeholder.
            val seen = LinkedHashSet<String>()
            val places = ArrayList<CheersPlace>()
            // Only this circle's meetups count, and cancelled ones are left out.
            val circleMeetups = store.meetupList.value
                .filter { circleId in it.circleIDs && it.status != MeetupStatus.CANCELLED }
            // Sorting newest first makes the five kept places the most recent distinct ones.
            for (meetup in circleMeetups.sortedWith(compareByDescending<Meetup> { it.startTime })) {
              val location = meetup.area.trim()
              if (location.isEmpty() || location == "Ort wird abgestimmt") {
                continue
              }
              val label = meetup.exactLocation?.trim()?.takeIf { it.isNotEmpty() }
              // The key is the exact label when present, else the area, lowercased with
              // Locale.ROOT, so "Hafen" and "hafen" count once and the most recent spelling wins.
              val key = (label ?: location).lowercase(Locale.ROOT)
              if (seen.add(key)) {
                places.add(CheersPlace(location, label))
                if (places.size == 5) {
                  break
                }
              }
            }
            // The text for the current choice is the exact label if set, else the area; null means
            // the place is still open.
            val chosen = placeLabel.value ?: place.value
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .sheetSection(false)
                    .padding(horizontal = PlaceListPadding)) {
              // This row is selected when the area is null, and tapping it clears both area and
              // label.
              InfoCard("Ort offen", "Der Ort wird später geklärt.", Icons.Filled.HelpOutline,
                  place.value == null, {
                    place.value = null
                    placeLabel.value = null
                  })
              // A chosen place that is not among the suggestions still gets its own row
              if (chosen != null && places.none { (it.exact ?: it.area) == chosen }) {
                HorizontalDivider(thickness = 0.5.dp, color = colors.dividerColor)
                // It is always shown as selected and does nothing on tap, since it already is the
                // choice.
                InfoCard(chosen, null, PlaceIcon, true, {})
              }
              places.forEach { option ->
                HorizontalDivider(thickness = 0.5.dp, color = colors.dividerColor)
                // The title is the exact label when known, with the area as subtitle. Tapping
                // stores both, so a suggestion without a label also clears any earlier label.
                InfoCard(
                    option.exact ?: option.area,
                    if (option.exact != null) option.area else null,
                    PlaceIcon,
                    (option.exact ?: option.area) == chosen,
                    {
                      place.value = option.area
                      placeLabel.value = option.exact
                    })
              }
              HorizontalDivider(thickness = 0.5.dp, color = colors.dividerColor)
              // Only sets the flag; the host shows the search dialog outside the bottom sheet and
              // writes place and placeLabel back.
              Row(
                  modifier = Modifier
                      .fillMaxWidth()
                      .heightIn(min = SheetControlSize)
                      .clickable(role = Role.Button) { placeSearchOpen.value = true },
                  horizontalArrangement = Arrangement.spacedBy(12.dp),
                  verticalAlignment = Alignment.CenterVertically) {
                Icon(imageVector = PlaceSearchIcon, contentDescription = null,
                    tint = colors.accentColor)
                Text(text = "Ort suchen …", color = colors.accentColor, fontSize = 16.sp)
              }
            }
          }

          else -> throw NoWhenBranchMatchedException()
        }
      }
      Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        Icon(imageVector = ChangeNoticeIcon, contentDescription = null,
            modifier = Modifier.padding(top = 1.dp).size(16.dp), tint = colors.textSecondary)
        val names = store.membersOf(circleId).map { it.displayName() }
        // The verb is singular for exactly one name and plural otherwise, and with no members a
        // generic subject is used.
        Text(
            text = when (names.size) {
              0 -> "Die anderen bekommen deine Änderung und stoßen neu an."
              1 -> names[0] + " bekommt deine Änderung und stößt neu an."
              else -> MeetupTextFormatter.joinNames(ArrayList(names)) +
                  " bekommen deine Änderung und stoßen neu an."
            },
            color = colors.textSecondary, fontSize = 13.sp, lineHeight = 17.sp)
      }
      // When offline, the label changes and the button below is disabled even if something
      // changed.
      val label: String = if (offline) "Kein Netz" else "Ändern und anstoßen"
      ActionButton(
          store,
          label,
          {
            // Uses the chosen slot if there is one, else the custom pickedTime.
            store.updateCheers(circle, meetupState.value, selectedTime.value ?: pickedTime.value,
                place.value, placeLabel.value)
            onSend()
          },
          Modifier.fillMaxWidth(),
          sendEnabled && !offline)
    }
  }
}

/** Hosts [MeetupEditSheet] for [part] of [cheers] in a bottom sheet, with the place search. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheersEditSheet(repo: AccountRepository, cheers: Cheers, part: CheersValue, onClose: () -> Unit) {
  // Captured on first composition, so the offered slots and the picker range do not move on later
  // recompositions.
  val now = remember { Instant.now() }
  // The same 4 h 59 min window that MeetupEditSheet uses to bound its slots.
  val range = remember { now to now.plusSeconds(17_940L) }
  val category = remember { mutableStateOf(cheers.category) }
  // Starts at the saved time; it stands for a chosen slot and is set to null while the custom
  // picker is in use.
  val selectedTime = remember { mutableStateOf<Instant?>(cheers.startTime) }
  // Keeps the picker's value apart from selectedTime, so closing the picker by choosing a slot
  // does not lose it.
  val pickedTime = remember { mutableStateOf(cheers.startTime) }
  val timePickerOpen = remember { mutableStateOf(false) }
  val place = remember { mutableStateOf(cheers.area) }
  val placeLabel = remember { mutableStateOf(cheers.exactLocation) }
  val placeSearchOpen = remember { mutableStateOf(false) }
  // Recomputed from the shared states on every recomposition. The send button is enabled only
  // while some field differs from the saved meetup, so reselecting the saved values disables it
  // again.
  val changed = category.value != cheers.category || (selectedTime.value ?: pickedTime.value) != cheers.startTime ||
      place.value != cheers.area || placeLabel.value != cheers.exactLocation
  // Built from the saved values, so the subtitle keeps showing what is being changed.
  val detail = TimeFormatter.formatTimeInZone(cheers.startTime, ZoneId.systemDefault()) + " · " + (cheers.displayLocation() ?: "Ort offen")
  val colors = LocalAppColors.current
  ModalBottomSheet(onDismissRequest = onClose, containerColor = colors.sheetBackground) {
    // Offline state comes from isSyncBlocked, and onClose serves both the close button and the end
    // of a send.
    MeetupEditSheet(repo, repo.isSyncBlocked(), cheers, onClose, changed, colors, part, detail, category, now, range,
        selectedTime, timePickerOpen, { time, custom ->
          // A slot is picked as it is; the custom chip opens the picker at its time.
          selectedTime.value = if (custom) null else time
          timePickerOpen.value = custom
          // Only the custom case moves pickedTime, so choosing a slot leaves the picker's last
          // value for a later reopen.
          if (custom) pickedTime.value = time
        }, pickedTime, placeLabel, place, placeSearchOpen).invoke(this)
  }
  if (placeSearchOpen.value) {
    // Dismissing only clears the flag. A pick stores the name as the area and the address as the
    // exact label, and the place list then shows it as the chosen row.
    LocationPickerDialog({ placeSearchOpen.value = false }) { picked ->
      place.value = picked.name
      placeLabel.value = picked.address
    }
  }
}
