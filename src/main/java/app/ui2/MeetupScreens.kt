/*
 * Renders the Compose UI for the cheers entries of meetups. A list shows one card per visible
 * cheers, and each card is either a highlighted standing entry or an item with answer chips, a
 * place line and a nudge button. Tapping a chip opens an edit sheet, and a prompt taken from the
 * repository opens a summary sheet whose Save passes the edited category, time, address, area and
 * cancel flag to repo.updateCheers. Buttons that call the repository go through a LoadingGuard
 * remembered per call site, whose isLoading swaps the label for a spinner, while
 * repo.isSyncBlocked dims the nudge button and disables saving.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meetup2.AccountRepository
import app.meetup2.CheersStatus
import app.meetup2.CheersSummary
import app.meetup2.MeetupCategory
import app.meetup2.PendingActionKind
import app.places.LocationPickerDialog
import app.support2.displayName
import app.theme.AppFontFamily
import app.theme.LocalAppColors
import com.lansania.einglas.data.Cheers
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * Pill button that sends the cheers through the repository. It is dimmed and labelled "Kein Netz"
 * while sync is blocked, and shows a white spinner in place of its label while its own guard
 * reports loading.
 */
@Composable
fun NudgeButton(repo: AccountRepository, cheers: Cheers) {
    val repoState = rememberRepoState(repo)
    // Read on each recomposition, so the button follows the repository's sync state without state
    // of its own.
    val isStanding = repo.isSyncBlocked()
    // Despite its name, this is the enabled flag for clickable. It is true only when sync is not
    // blocked and no send from this button is running, so a second tap during a send is ignored.
    val busy = !isStanding && !repoState.isLoading()
    Box(
        modifier = Modifier
            .widthIn(min = 110.dp)
            .heightIn(min = Dimens.buttonHeight)
            .alpha(if (isStanding) 0.45f else 1f)
            .clip(CircleShape)
            .background(LocalAppColors.current.primary)
            .clickable(enabled = busy, role = Role.Button, onClick = {
                repoState.runGuarded { repo.sendCheers(cheers) }
            })
            .padding(horizontal = 20.dp)
            .semantics { if (isStanding) disabled() },
        contentAlignment = Alignment.Center,
    ) {
        // Divider here is the spinner helper defined further down, sized 18 dp so it fits inside
        // the pill.
        if (repoState.isLoading()) {
            Divider(Color.White, 18.dp)
        } else {
            Text(
                if (isStanding) "Kein Netz" else "Anstoßen",
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
            )
        }
    }
}

/**
 * Picks one of five button styles and wires it to a suspend action run through a guard remembered
 * for this call site. The loading flag passed to every style comes from that guard.
 */
@Composable
fun ActionButton(
    repo: AccountRepository,
    label: String?,
    onClick: suspend () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.PRIMARY,
    icon: ImageVector? = null,
) {
    val repoState = rememberRepoState(repo)
    // runs the action through the repository state so the button can show its progress
    val action = { repoState.runGuarded(onClick) }
    // TEXT and TONAL take no icon, and they show an empty text when label is null because of
    // orEmpty.
    when (style) {
        ButtonStyle.PRIMARY ->
            PrimaryButton(label, action, modifier, enabled, icon, repoState.isLoading())
        ButtonStyle.SECONDARY ->
            SecondaryButton(label, action, modifier, enabled, icon = icon, loading = repoState.isLoading())
        // OUTLINED reuses SecondaryButton and passes true in the argument slot between enabled and
        // icon, which SECONDARY leaves at its default.
        ButtonStyle.OUTLINED ->
            SecondaryButton(label, action, modifier, enabled, true, icon, repoState.isLoading())
        ButtonStyle.TEXT ->
            TextActionButton(action, modifier, enabled, loading = repoState.isLoading()) {
                Text(label.orEmpty())
            }
        ButtonStyle.TONAL ->
            TonalActionButton(action, modifier, enabled, loading = repoState.isLoading()) {
                Text(label.orEmpty())
            }
    }
}

// ========== MeetupDetails ==========
@Composable
fun MeetupDetails(repo: AccountRepository, cheers: Cheers, onClose: ((String) -> Unit)?, busy: Boolean) {
    // Fetched from the repository on every recomposition and handed to CheersSummary as the
    // viewer's id.
    val userID = repo.getUser().id
    // Display names of the users behind the current votes, in the order getUsers returns them.
    val names = repo.getUsers(cheers.currentVotes().map { it.userID }).map { user -> user.displayName() }
    // The summary is rebuilt on each recomposition from the current cheers. Its lambda resolves
    // names of further user ids on demand through getUserName.
    val summary = CheersSummary(cheers, userID, ArrayList(names)) { id -> repo.getUserName(id) }

    // prompt holds the answer from repo.takeCheersPrompt and opens the summary sheet. editing
    // holds the chip the user tapped and opens the edit sheet. Both are remembered per entry and
    // start as null.
    val prompt = remember { mutableStateOf<CheersValue?>(null) }
    val editing = remember { mutableStateOf<CheersValue?>(null) }
    // only the first entry of a list may open a pending prompt
    LaunchedEffect(app.meetup.ui.Defaults.defaultState.intValue) {
        // Runs when the entry first enters composition and on each cheers push tapped while the app
        // runs (Defaults.defaultState). An entry that moves to the first position later does not
        // take the prompt.
        if (busy) prompt.value = repo.takeCheersPrompt()
    }

    // A STANDING cheers renders as the highlighted CheersEntry, which can link to its meetup.
    // Every other status renders as the chip card.
    if (summary.status == CheersStatus.STANDING) {
        CheersEntry(repo, cheers, summary, onClose)
    } else {
        // Tapping a chip opens the change sheet ("Ändern und anstoßen") for that chip's part.
        MeetupItem(repo, cheers, summary) { editing.value = it }
    }
    // The edit sheet is shown for whichever part was tapped, and its close callback resets editing
    // to null, which removes the sheet.
    editing.value?.let { part -> CheersEditSheet(repo, cheers, part) { editing.value = null } }
    // The sheet appears under either branch above, including a standing entry, whenever a prompt
    // (a cheers push) is set. Closing it clears the value.
    prompt.value?.let { value ->
        MeetupSummaryCard(repo, cheers, value, onClose = { prompt.value = null })
    }
}

/**
 * Bottom sheet for changing a cheers. The category, time, location and cancel choice are copied
 * into local state once, compared with the cheers to decide whether saving is allowed, and written
 * back through repo.updateCheers.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MeetupSummaryCard(
        repo: AccountRepository,
        cheers: Cheers,
        value: CheersValue,
        onClose: () -> Unit
) {
    val colors = LocalAppColors.current
    // A font scale of 1.3 or more counts as large text here and below. Here it makes the sheet
    // skip the half-expanded state.
    val largeText = LocalDensity.current.fontScale >= 1.3f
    // Captured once when the sheet enters composition, so the allowed window stays fixed while the
    // sheet is open.
    val now = remember { Instant.now() }
    // selectable window: just under five hours from now
    val range = remember { now to now.plusSeconds(17_940L) }
    // These remember calls have no keys, so each starts from the cheers as it was when the sheet
    // opened. Later changes to cheers do not reseed them.
    val category = remember { mutableStateOf(cheers.category) }
    val time = remember { mutableStateOf(cheers.startTime) }
    val cancelRequested = remember { mutableStateOf(false) }
    val address = remember { mutableStateOf(cheers.exactLocation) }
    val area = remember { mutableStateOf(cheers.area) }
    val showLocationPicker = remember { mutableStateOf(false) }
    // Compares two instants at minute precision, so 18:30:45 and 18:30:10 count as the same time
    // and seconds alone never enable Save.
    val sameMinute = remember {
        { first: Instant, second: Instant ->
            first.truncatedTo(ChronoUnit.MINUTES) == second.truncatedTo(ChronoUnit.MINUTES)
        }
    }
    // True as soon as any field differs from the cheers or a cancel is requested. Toggling cancel
    // twice returns it to false.
    val changed = category.value != cheers.category ||
        cancelRequested.value ||
        !sameMinute(time.value, cheers.startTime) ||
        address.value != cheers.exactLocation ||
        area.value != cheers.area
    val offline = repo.isSyncBlocked()
    // The shown place prefers the area name, falls back to the exact address, and reads "Ort
    // offen" when both are null.
    val place = area.value ?: address.value ?: "Ort offen"

    ModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = largeText),
        containerColor = colors.sheetBackground,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = Dimens.cardPadding).padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Passing null as the label shows only the current category title on the card.
            OptionPicker(null, MeetupCategory.entries, category.value, { it.label() }) { category.value = it }
            DateTimePicker(null, time.value, range.first, range.second) { time.value = it }
            // The place string is used both as visible text and as the accessibility description.
            InfoRow(place, place, onClick = { showLocationPicker.value = true })
            LabeledIcon("Absagen", Icons.Filled.Close, cancelRequested.value) {
                cancelRequested.value = !cancelRequested.value
            }
            // Save stays disabled while nothing changed or sync is blocked. When it runs, the
            // update is sent first and onClose is called only after it, so the sheet stays open
            // while the call is in progress.
            ActionButton(
                repo,
                "Speichern",
                onClick = {
                    repo.updateCheers(
                        cheers, category.value, time.value, address.value, area.value, cancelRequested.value
                    )
                    onClose()
                },
                enabled = changed && !offline,
            )
        }
    }
    if (showLocationPicker.value) {
        // Picking a location overwrites both fields at once, so the area name then takes
        // precedence in the displayed place.
        LocationPickerDialog({ showLocationPicker.value = false }) { picked ->
            area.value = picked.name
            address.value = picked.address
        }
    }
}

/**
 * Lists the cheers the repository exposes for the given meetup id and draws nothing when that list
 * is empty.
 */
@Composable
fun CheersList(repo: AccountRepository, meetupID: String? = null, onClose: ((String) -> Unit)? = null) {
    val committedCheers = repo.visibleCheers(meetupID)
    if (committedCheers.isEmpty()) return

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing + 4.dp),
    ) {
        // key(cheers.id) ties each entry's remembered prompt and editing state to the cheers
        // rather than its position. The busy flag is set for index 0 only, so just the first entry
        // may take a pending prompt.
        committedCheers.forEachIndexed {
            i, cheers ->
            key(cheers.id) {
                MeetupDetails(
                    repo = repo,
                    cheers = cheers,
                    onClose = onClose,
                    busy = i == 0)
            }
        }
    }
}

/**
 * Pill chip with a text and a trailing icon. Its enabled flag does not turn off clicks; it fills
 * the chip with the primary color, turns text and icon white and marks the chip as selected for
 * accessibility.
 */
@Composable
fun LabeledIcon(
        text: String,
        icon: ImageVector,
        enabled: Boolean,
        onClick: () -> Unit
) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .heightIn(min = Dimens.buttonHeight)
            .clip(CircleShape)
            .background(if (enabled) colors.primary else colors.surface)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp)
            .semantics { selected = enabled },
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text,
            color = if (enabled) Color.White else colors.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
        )
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = if (enabled) Color.White else colors.textPrimary,
        )
    }
}

// ========== Eintrag in der Liste mit Summary ==========
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MeetupItem(repo: AccountRepository, cheers: Cheers, summary: CheersSummary, onClick: (CheersValue) -> Unit) {
    // Card for a non-standing cheers: a title and subtitle read as one description, a chip per
    // CheersValue, the place, and the nudge row. A badge sits across the card's top edge.
    val colors = LocalAppColors.current
    val largeText = LocalDensity.current.fontScale >= 1.3f
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    val shadowColor = LocalAppColors.current.textSecondary.copy(alpha = 0.55f)
    val density = LocalDensity.current

    // The 10 dp top padding on this Box gives the badge, offset by -11 dp, room to overlap the
    // card's border.
    Box(modifier = Modifier.fillMaxWidth().padding(top = 10.dp)) {
        // drawBehind strokes a 1 dp outline in the card's own corner radius. With large text, 18
        // dp of extra top padding keeps the title clear of the taller badge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.surface, shape)
                .drawBehind {
                    // thin outline around the card
                    val strokeWidth = with(density) { 1.dp.toPx() }
                    val radius = with(density) { Dimens.cornerRadius.toPx() }
                    drawRoundRect(color = shadowColor, cornerRadius = CornerRadius(radius), style = Stroke(strokeWidth))
                }
                .padding(Dimens.cardPadding)
                .padding(top = if (largeText) 18.dp else 0.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The title and subtitle are exposed to accessibility as one combined description, and
            // their own text semantics are cleared.
            Column(
                modifier = Modifier.clearAndSetSemantics {
                    contentDescription = "${summary.title}, ${summary.subtitle}"
                },
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    summary.title,
                    color = colors.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFontFamily,
                    lineHeight = 22.sp,
                )
                Text(summary.subtitle, color = colors.textSecondary, fontSize = 15.sp, lineHeight = 20.sp)
            }
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Every CheersValue gets a chip, and the one equal to summary.selection is
                // highlighted. Tapping any chip, including the selected one, reports that option
                // to the caller.
                CheersValue.entries.forEach { option ->
                    LabeledIcon(option.label, option.icon, summary.selection == option) { onClick(option) }
                }
            }
            summary.place.let { place ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Filled.Place,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = colors.onHighlight,
                    )
                    Text(
                        place,
                        color = colors.onHighlight,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontFamily,
                        lineHeight = 20.sp,
                    )
                }
            }
            // largeText is passed into the parameter ResponsiveActions names busy, which picks the
            // stacked layout.
            ResponsiveActions(repo, cheers, summary, largeText)
        }
        // badge overlapping the top edge of the card
        Text(
            summary.badge,
            modifier = Modifier
                .offset(Dimens.cardPadding, (-11).dp)
                .background(colors.surface, CircleShape)
                .border(1.dp, colors.textSecondary.copy(alpha = 0.35f), CircleShape)
                .padding(horizontal = 8.dp)
                .clearAndSetSemantics {},
            color = if (summary.isHighlighted) colors.primary else colors.textSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily,
        )
    }
}

/**
 * Tappable pill with an optional 8 dp color dot, up to two lines of text and a trailing arrow.
 * description replaces the spoken text for accessibility.
 */
@Composable
fun InfoRow(
        value: String,
        description: String,
        color: Color? = null,
        onClick: () -> Unit
) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .heightIn(min = Dimens.buttonHeight)
            .clip(CircleShape)
            .background(colors.surfaceVariant)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 12.dp)
            .semantics { contentDescription = description },
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (color != null) {
            Box(Modifier.size(8.dp).clip(CircleShape).background(color))
        }
        // weight with fill set to false lets the text shrink when space runs out, so the arrow
        // stays visible, without stretching short values.
        Text(
            value,
            modifier = Modifier.weight(1f, fill = false),
            color = colors.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            lineHeight = 20.sp,
            maxLines = 2,
        )
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colors.textSecondary,
        )
    }
}

/**
 * Lays out a thin divider and the nudge button. busy selects a column, with a full-width divider
 * above the button; otherwise a row where the divider takes the remaining width to the left of the
 * button.
 */
@Composable
fun ResponsiveActions(repo: AccountRepository, meetup: Cheers, summary: CheersSummary, busy: Boolean) {
    val colors = LocalAppColors.current
    val divider: @Composable (Modifier) -> Unit = { modifier ->
        Box(modifier.height(1.dp).background(colors.textSecondary.copy(alpha = 0.2f)))
    }
    val actions: @Composable () -> Unit = { NudgeButton(repo, meetup) }
    // large text stacks the parts, otherwise they share one row
    if (busy) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            divider(Modifier.fillMaxWidth())
            actions()
        }
    } else {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Bottom) {
            divider(Modifier.weight(1f))
            actions()
        }
    }
}

/**
 * Card that shows an optional label and the title of the selected option. Tapping it opens a
 * dropdown; choosing an item calls onSelect and closes the menu, while dismissing closes it
 * without a change.
 */
@Composable
fun <T> OptionPicker(
        label: String?,
        options: List<T>,
        selected: T,
        title: (T) -> String,
        onSelect: (T) -> Unit
) {
    val expanded = remember { mutableStateOf(false) }
    PickerCard(onClick = { expanded.value = true }) {
        Column {
            label?.let { Text(it) }
            Text(title(selected))
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(title(option)) },
                    onClick = {
                        onSelect(option)
                        expanded.value = false
                    },
                )
            }
        }
    }
}

// ========== Loading spinner ==========
@Composable
fun Divider(color: Color, height: Dp = 20.dp) {
    // Square spinner whose side equals height, 20 dp unless the caller passes another size.
    CircularProgressIndicator(modifier = Modifier.size(height), color = color, strokeWidth = 2.dp)
}

/**
 * Full-width selectable row with a leading icon, a title, an optional subtitle and a check mark
 * when selected. The selected flag also tints the leading icon and sets the selected semantics.
 */
@Composable
fun InfoCard(title: String, subtitle: String?, icon: ImageVector, selected: Boolean, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = Dimens.buttonHeight)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(vertical = 6.dp)
            .semantics { this.selected = selected },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = if (selected) colors.primary else colors.textSecondary)
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(title, color = colors.textPrimary, fontSize = 16.sp)
            if (subtitle != null) {
                Text(subtitle, color = colors.textSecondary, fontSize = 13.sp)
            }
        }
        if (selected) {
            Icon(Icons.Filled.Check, contentDescription = null, tint = colors.primary)
        }
    }
}

/**
 * Highlighted row for a standing cheers. It is clickable only when a callback is given and the
 * cheers' meetup id is still in repo.meetupList, and in that case the tap passes that id on.
 */
@Composable
fun CheersEntry(repo: AccountRepository, cheers: Cheers, value: CheersSummary, onClick: ((String) -> Unit)?) {
    val colors = LocalAppColors.current
    // only link to meetups the repository still knows
    val meetupID = cheers.meetupID?.takeIf { id -> repo.meetupList.value.any { meetup -> meetup.id == id } }
    // open stays null when either piece is missing, and a null open leaves the row with no click
    // modifier at all.
    val open = if (onClick != null && meetupID != null) {
        { onClick(meetupID) }
    } else {
        null
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(colors.highlight)
            .then(if (open != null) Modifier.clickable(role = Role.Button, onClick = open) else Modifier)
            .padding(Dimens.cardPadding)
            .clearAndSetSemantics { contentDescription = "${value.headline}, ${value.description}" },
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.Place,
            contentDescription = null,
            modifier = Modifier.size(38.dp),
            tint = colors.onHighlight,
        )
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                value.headline,
                color = colors.onHighlight,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                lineHeight = 25.sp,
            )
            Text(value.description, color = colors.onHighlight, fontSize = 15.sp, lineHeight = 20.sp)
        }
    }
}

/**
 * Status line for a meetup. A non-null entry for the id in getMeetupMap is shown as an error text.
 * Otherwise the newest queued non-UPDATE action for the id shows "wird gesendet", and when there
 * is none nothing is drawn.
 */
@Composable
fun PendingStatus(repo: AccountRepository, meetupID: String, modifier: Modifier = Modifier) {
    val error = repo.getMeetupMap()[meetupID]
    if (error == null) {
        // newest queued action for this meetup that is not a plain update
        val pending = repo.getPendingQueue().actions.lastOrNull { action ->
            action.meetupID == meetupID && action.kind != PendingActionKind.UPDATE
        }
        if (pending != null) {
            val colors = LocalAppColors.current
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Filled.Schedule,
                    contentDescription = null,
                    modifier = Modifier.size(15.dp),
                    tint = colors.textSecondary,
                )
                Text(
                    text = "wird gesendet",
                    color = colors.textSecondary,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    } else {
        val colors = LocalAppColors.current
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                Icons.Filled.ErrorOutline,
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = colors.error,
            )
            Text(text = error, color = colors.error, fontSize = 13.sp, lineHeight = 17.sp)
        }
    }
}

/**
 * Card showing the selected time as HH:mm in the system zone, which opens a time picker dialog.
 * Confirming maps the picked hour and minute into the range from lower to upper and reports it
 * through onChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateTimePicker(
        label: String?,
        selection: Instant,
        lower: Instant,
        upper: Instant,
        onChange: (Instant) -> Unit
) {
    val expanded = remember { mutableStateOf(false) }
    PickerCard(onClick = { expanded.value = true }) {
        val zoned = selection.atZone(ZoneId.systemDefault())
        Column {
            label?.let { Text(it) }
            // Hours and minutes are zero-padded to two digits, so 9:05 shows as "09:05".
            Text("%02d:%02d".format(zoned.hour, zoned.minute))
        }
    }
    if (expanded.value) {
        val zoned = selection.atZone(ZoneId.systemDefault())
        // This picker state lives only inside the if block, so it is dropped when the dialog
        // closes and is seeded again from selection on the next open.
        val timeState = rememberTimePickerState(zoned.hour, zoned.minute)
        // The confirm step takes lower's calendar date in the system zone, moves a time earlier
        // than lower's minute to the next day, and clamps anything past upper to upper itself. Example:
        // lower 22:30 and upper 03:29 the next night. Picking 01:15 gives 01:15 tomorrow. Picking
        // 12:00 becomes tomorrow noon and is clamped to 03:29. Adding a day to an Instant adds
        // exactly 24 hours, so across a daylight saving change the local hour shifts by one.
        AlertDialog(
            onDismissRequest = { expanded.value = false },
            confirmButton = {
                TextButton(onClick = {
                    // next occurrence of the picked time within the allowed range
                    val zone = ZoneId.systemDefault()
                    var picked = lower.atZone(zone)
                        .withHour(timeState.hour)
                        .withMinute(timeState.minute)
                        .withSecond(0)
                        .withNano(0)
                        .toInstant()
                    if (picked.isBefore(lower.truncatedTo(ChronoUnit.MINUTES))) picked = picked.plus(1, ChronoUnit.DAYS)
                    onChange(if (picked.isAfter(upper)) upper else picked)
                    expanded.value = false
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { expanded.value = false }) { Text("Abbrechen") }
            },
            title = { label?.let { Text(it) } },
            text = { TimePicker(state = timeState) },
        )
    }
}

// ========== Helper: Remember Repository State ==========
@Composable
fun rememberRepoState(repo: AccountRepository): LoadingGuard {
    // Keyed on repo, so a different repository instance gets a fresh LoadingGuard. Each call site
    // remembers its own, so every button tracks its own loading state.
    return remember(repo) {
        LoadingGuard(repo)
    }
}
