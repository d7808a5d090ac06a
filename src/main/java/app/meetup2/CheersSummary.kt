/*
 * Builds the German texts for one cheers as seen by the user `me`. The init block reads the cheers
 * once and derives a status: standing, voted or idea. From that status and the other voters,
 * resolved through `nameOf`, it fills every text field. `list` feeds only the suggestion line.
 * Clock times use the system time zone, and relative times depend on the current instant. Most
 * getters below simply alias these fields.
 */
package app.meetup2

import com.lansania.einglas.data.Cheers
import app.support2.displayName
import java.time.Duration
import java.time.Instant
import java.time.ZoneId

class CheersSummary(cheers: Cheers, me: String, list: ArrayList<String>, nameOf: (String) -> String) {
    val status: CheersStatus
    val label: String
    val changed: Boolean
    val time: String
    val place: String
    val summary: String
    val author: String
    val subtitle: String
    val description: String
    val suggestion: String
    val statusNote: String?
    val stateText: String

    // The names the cheers card reads: the question, its badge (highlighted once someone else
    // changed the idea), the line of a standing cheers and the drink.
    val title: String get() = summary
    val badge: String get() = label
    val isHighlighted: Boolean get() = changed
    val headline: String get() = stateText
    val drink: String get() = author
    /** The chip to single out; no rule names one, so none is. */
    val selection: app.ui2.CheersValue? get() = null

    init {
        val updatedBy = cheers.updatedBy
        val now = Instant.now()
        val zoneId = ZoneId.systemDefault()
        val startTime = cheers.startTime
        val category = cheers.category

        val others = cheers.currentVotes()
            .map { it.userID }
            .filter { it != me }
            .map { nameOf(it) }

        // A cheers counts as changed only from version 2 on, and only when someone other than me
        // made the edit; a null `updatedBy` never counts.
        val changed = cheers.version > 1 && updatedBy != null && updatedBy != me

        val proposedTime = TimeFormatter.formatTimeInZone(startTime, zoneId)

        val status: CheersStatus = when {
            cheers.status == CheersStatus2.STARTED -> CheersStatus.STANDING
            cheers.hasVoted(me) -> CheersStatus.VOTED
            else -> CheersStatus.IDEA
        }
        this.status = status
        this.changed = status == CheersStatus.IDEA && changed
        label = if (this.changed) "Idee geändert" else "Idee"

        val place = cheers.displayLocation()

        // Minutes are rounded, so 90 s ahead gives 2 and shows "jetzt". Past start times are
        // negative and also show "jetzt". From 60 minutes on, the clock time is shown.
        val minutes: Int = Math.round(Duration.between(now, startTime).toMillis() / 60_000.0).toInt()
        val time = when {
            minutes <= 5 -> "jetzt"
            minutes < 60 -> "in $minutes Min"
            else -> TimeFormatter.formatTimeInZone(startTime, zoneId)
        }

        this.author = category.displayName()
        this.time = time
        this.place = place ?: "Ort offen"

        // Relative phrases stand alone; a clock time gets "um" in front.
        val timePhrase = if (time.startsWith("in ") || time == "jetzt") time else "um $time"
        this.summary = "${category.displayName()} $timePhrase, ${place ?: "Ort noch offen"}?"

        // A changed idea names its editor and the proposed time. Otherwise the suggestion is the
        // also-available text from `list` plus a prompt that depends on whether a place is known.
        this.suggestion = if (this.changed && updatedBy != null) {
            "${nameOf(updatedBy)} schlägt $proposedTime vor"
        } else {
            "${MeetupTextFormatter.describeAlsoAvailable(list)} ${
                if (cheers.displayLocation() != null) "Das Übliche?" else "Wie wär’s mit …?"
            }"
        }

        // Standing cheers, and ideas with no other voters, get no note.
        statusNote = when {
            status == CheersStatus.VOTED -> "Du hast angestoßen – fehlt noch einer"
            status == CheersStatus.IDEA && others.size == 1 -> "${others[0]} hat schon angestoßen"
            status == CheersStatus.IDEA && others.size > 1 ->
                "${MeetupTextFormatter.joinNames(ArrayList(others))} haben schon angestoßen"
            else -> null
        }

        // Built for every status; other voters are appended only when there are any.
        stateText = "Steht! $proposedTime${if (others.isEmpty()) "" else " mit ${MeetupTextFormatter.joinNames(ArrayList(others))}"}"

        this.subtitle = "${category.displayName()} · ${place ?: "Ort offen"}"

        // A standing cheers is described by its state line. Anything else combines the label,
        // suggestion, question and optional note.
        this.description = if (this.status == CheersStatus.STANDING) {
            "$stateText. $subtitle"
        } else {
            "$label, noch kein Treffen: $suggestion $summary${
                if (statusNote != null) " $statusNote." else ""
            }"
        }
    }
}
