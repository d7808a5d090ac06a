package app.meetup.ui

import java.time.Instant

/**
 * Routes a value to a field by index. A value of the wrong type throws ClassCastException. Every
 * index above 8 goes to area.
 */
class MeetupStateSetter(
    val viewModel: MeetupEditState,
    val index: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> viewModel.title = (value as String).take(100)
            1 -> viewModel.waitlistEnabled = value as Boolean
            2 -> {
                @Suppress("UNCHECKED_CAST")
                viewModel.pollOptions = value as List<Nothing>
            }
            3 -> {
                val text = value as String
                viewModel.placeName = text.take(200)
                // Typing something else drops the previously picked place
                if (text != viewModel.place?.displayName) {
                    viewModel.place = null
                }
            }
            4 -> {
                val sp = value as SelectedPlace
                viewModel.place = sp
                viewModel.placeName = sp.displayName.take(200)
                // A title only fills a blank name and never replaces one.
                if (viewModel.title.isBlank()) {
                    sp.displayName.let { title -> viewModel.title = title.take(100) }
                }
            }
            5 -> {
                // Clearing delayMinutes deselects any start chip, so only the exact time counts.
                viewModel.delayMinutes = null
                viewModel.fixedStart = value as Instant
            }
            6 -> viewModel.durationMinutes.intValue = value as Int
            7 -> viewModel.capped = value as Boolean
            8 -> viewModel.maxParticipants.intValue = value as Int
            else -> viewModel.area = (value as String).take(100)
        }
    }
}
