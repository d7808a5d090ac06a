package app.meetup.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lansania.einglas.data.Meetup
import app.meetup2.LocationPoll
import app.meetup2.MeetupCategory
import app.meetup2.TimeFormatter
import app.meetup.ui.MeetupScreens.validatePollForm
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import kotlin.math.abs

/**
 * Form state of the meetup editor: every field the steps edit and the per-step check
 * for missing input. Filled from an existing meetup when the wizard starts again from a past one
 * ("Nochmal starten"); its start is not taken over, so the new meetup starts now.
 */
class MeetupEditState constructor(preselectedTag: String?, existingMeetup: Meetup?) {
    /**
     * Read on every call, so a start built from a delay moves forward as time passes.
     */
    val clock: () -> Instant = { Instant.now() }
    val zone: ZoneId = ZoneId.systemDefault()

    var title by mutableStateOf("")
    var category by mutableStateOf<MeetupCategory?>(null)
    var tags by mutableStateOf<Set<String>>(emptySet())
    var area by mutableStateOf("")
    var placeName by mutableStateOf("")
    var fixedStart by mutableStateOf(Instant.now())
    /**
     * The default of 0 means start now. Null switches startTime to fixedStart.
     */
    var delayMinutes by mutableStateOf<Int?>(0)
    val durationMinutes = mutableIntStateOf(120)
    var capped by mutableStateOf(false)
    val maxParticipants = mutableIntStateOf(6)
    var place by mutableStateOf<SelectedPlace?>(null)
    var waitlistEnabled by mutableStateOf(false)
    var pollOptions by mutableStateOf(List(3) { "" })

    /**
     * Editing takes precedence: preselectedTag is used only for a new meetup.
     */
    init {
        val editing = existingMeetup
        if (editing != null) {
            val exact = editing.exactLocation
            val maxSeats = editing.maxParticipants
            val lng = editing.longitude
            title = editing.title
            category = editing.category
            tags = editing.circleIDs.toSet()
            area = editing.area
            placeName = exact ?: ""
            // place is set only when the exact location and both coordinates exist; placeName is
            // filled from the exact location alone.
            if (exact != null) {
                val lat = editing.latitude
                if (lat != null && lng != null) {
                    place = SelectedPlace(exact, null, lat, lng)
                }
            }
            // Example: 18:00 to 19:40 is 100 minutes, which maps to 120 (distance 20, against 40
            // for 60). On a tie such as 90, minByOrNull keeps the first, giving 60.
            val lengthMinutes =
                java.time.Duration
                    .between(
                        editing.startTime,
                        editing.getEstimatedEndTime(),
                    ).toMinutes()
                    .toInt()
            // Closest offered duration to the meetup's current length
            durationMinutes.intValue =
                DURATION_CHOICES.minByOrNull { minutes -> abs(minutes - lengthMinutes) }
                    ?: 120
            // A stored maximum means the meetup was capped. Without one the count starts at 6.
            capped = maxSeats !=
                null
            maxParticipants.intValue = maxSeats
                ?: 6
        } else if (preselectedTag != null) {
            tags = setOf(preselectedTag)
        }
    }

    /** Number of options the location poll builds from the non-blank entries. */
    fun filledPollOptionCount(): Int =
        LocationPoll.fromOptions(pollOptions.filter { it.isNotBlank() }).size

    /** Start time: now plus the chosen delay, or the fixed start when no delay is set. */
    val startTime: Instant
        get() = delayMinutes?.let { clock().plusSeconds(it * 60L) } ?: fixedStart

    /**
     * Examples: 5400 s gives "in 1 Std. 30 Min.", 7200 s "in 2 Std.", 600 s "in 10 Min.".
     */
    fun describeStart(): String {
        val seconds = Duration.between(clock(), startTime).seconds
        val whenHuman =
            when {
                // Also covers a start already in the past, where seconds is negative.
                seconds <= 60 -> "sofort"

                seconds / 3600 > 0 ->
                    if (seconds % 3600 / 60 > 0) {
                        "in ${seconds / 3600} Std. ${seconds % 3600 / 60} Min."
                    } else {
                        "in ${seconds / 3600} Std."
                    }

                else -> "in ${seconds % 3600 / 60} Min."
            }
        return "Start $whenHuman um ${TimeFormatter.formatTimeInZone(startTime, zone)} Uhr"
    }

    /** The field of [step] that still needs input, or null when the step is complete. */
    fun firstMissingStep(step: EditStep): DeliveryStatus? =
        when (step.ordinal) {
            0 -> if (category != null) null else DeliveryStatus.CATEGORY

            1 -> null

            // A null result means the poll form is valid. Otherwise the failure is reported on
            // polls when waitlistEnabled is set, and on the area otherwise.
            2 ->
                if (validatePollForm(waitlistEnabled, area, pollOptions) == null) {
                    null
                } else if (waitlistEnabled) {
                    DeliveryStatus.POLLS
                } else {
                    DeliveryStatus.AREA
                }

            3 -> if (tags.isEmpty()) DeliveryStatus.CIRCLES else null

            else -> throw NoWhenBranchMatchedException()
        }

    companion object {
        /** Offered meetup durations in minutes. */
        val DURATION_CHOICES = listOf(30, 60, 120, 180)

        /** Named delay options for the start time. */
        val DELAY_CHOICES = listOf(
            "Sofort" to 0,
            "+30 Min" to 30,
            "+1 Std" to 60,
            "+2 Std" to 120,
            "+3 Std" to 180,
        )
    }
}
