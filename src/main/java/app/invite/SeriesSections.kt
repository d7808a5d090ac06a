package app.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meetup2.AccountRepository
import app.meetup2.Occurrence
import app.meetup2.formatWithPattern
import app.theme.HeadingFontFamily
import app.theme.LocalAppColors
import app.ui2.cardSurface
import app.ui2.showCard
import app.ui2.showDivider
import app.ui2.showText
import com.lansania.einglas.data.RecurringMeetup
import java.time.Instant

/**
 * The series screen's sections under its card: the poll places, the next dates and pausing or
 * resuming. The series' creator and the circle's owner may edit the series: they alone get the
 * buttons and can tap a date to let it fall out or take it up again.
 */
@Composable
fun SeriesSections(repo: AccountRepository, series: RecurringMeetup, onEditPlaces: () -> Unit) {
    val me = repo.currentUser().id
    val canEdit = series.hostID == me || repo.circleList.value.firstOrNull { it.id == series.circleID }?.ownerID == me
    val options = series.locationOptions
    // Hidden only when there are no places and the user can't set any.
    if (options.isNotEmpty() || canEdit) {
        SeriesSection(
            "Ort",
            if (options.isNotEmpty()) "Zu jedem Termin stimmen alle, die zusagen, neu über den Ort ab. Zur Startzeit gilt der Ort mit den meisten Stimmen."
            else "Statt eines festen Orts kannst du 2–3 Orte vorschlagen, über die bei jedem Termin abgestimmt wird.",
        ) {
            options.forEachIndexed { index, option ->
                if (index > 0) showDivider()
                showCard {
                    Text("Ort ${index + 1}", Modifier.weight(1f), color = LocalAppColors.current.textSecondary)
                    Text(option, color = LocalAppColors.current.textPrimary)
                }
            }
            if (canEdit) {
                if (options.isNotEmpty()) showDivider()
                ActionRow(if (options.isNotEmpty()) "Orts-Vorschläge ändern" else "Ort-Abstimmung einrichten", onClick = onEditPlaces)
            }
        }
    }
    SeriesSection(
        "Nächste Termine",
        if (canEdit) "Tippe auf einen Termin, um ihn ausfallen zu lassen oder wieder aufzunehmen."
        else "Jeder Termin erscheint 5 Stunden vorher als Treffen im Feed.",
    ) {
        if (!series.isActive) {
            showCard { showText("Die Serie ist pausiert.", size = 16) }
        } else {
            series.upcomingMeetups(Instant.now(), 4).forEachIndexed { index, occurrence ->
                if (index > 0) showDivider()
                OccurrenceRow(repo, series, occurrence, canEdit)
            }
        }
    }
    if (canEdit) {
        SeriesSection(null, null) {
            ActionRow(if (series.isActive) "Serie pausieren" else "Serie fortsetzen") { repo.launch { repo.refreshSeries(series) } }
        }
    }
}

/** One date of the series; a skipped one is struck through and says "Fällt aus". Editors get its menu. */
@Composable
private fun OccurrenceRow(repo: AccountRepository, series: RecurringMeetup, occurrence: Occurrence, canEdit: Boolean) {
    val colors = LocalAppColors.current
    val menuOpen = remember(occurrence.date) { mutableStateOf(false) }
    Box {
        showCard(onClick = if (canEdit) ({ menuOpen.value = true }) else null) {
            Text(
                formatWithPattern("EEEE, d. MMMM, HH:mm", occurrence.start),
                Modifier.weight(1f),
                color = if (occurrence.isSkipped) colors.mutedText else Color.Unspecified,
                textDecoration = if (occurrence.isSkipped) TextDecoration.LineThrough else null,
            )
            if (occurrence.isSkipped) Text("Fällt aus", color = colors.accent, fontSize = 12.sp)
        }
        DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
            DropdownMenuItem(
                text = { Text(if (occurrence.isSkipped) "Wieder aufnehmen" else "Ausfallen lassen") },
                onClick = {
                    menuOpen.value = false
                    repo.launch { repo.updateSeries(series, occurrence) }
                },
            )
        }
    }
}

@Composable
private fun ActionRow(label: String, onClick: () -> Unit) =
    showCard(onClick = onClick) { Text(label, color = LocalAppColors.current.accent, fontWeight = FontWeight.Medium) }

/** A titled card of rows with its note below. */
@Composable
private fun SeriesSection(title: String?, note: String?, content: @Composable ColumnScope.() -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        if (title != null) {
            Text(title, Modifier.padding(horizontal = 4.dp), fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = HeadingFontFamily)
        }
        Column(Modifier.fillMaxWidth().cardSurface(), content = content)
        if (note != null) showText(note, Modifier.padding(horizontal = 4.dp))
    }
}
