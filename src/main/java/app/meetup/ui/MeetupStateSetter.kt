package app.meetup.ui

import java.time.Instant

/**
 * Routes a value to a field by index. A value of the wrong type throws ClassCastException. Every
 * index above 8 goes to businessContext.
 */
class MeetupStateSetter(
    val viewModel: MeetupEditState,
    val index: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> viewModel.eventView.value = (value as String).take(100)
            1 -> viewModel.eventOptions.value = value as Boolean
            2 -> {
                @Suppress("UNCHECKED_CAST")
                viewModel.pollOptions.value = value as List<Nothing>
            }
            3 -> {
                val text = value as String
                viewModel.ownerSimpleModel.value = text.take(200)
                // Typing something else drops the previously picked place
                if (text != viewModel.activePlace.value?.locationText) {
                    viewModel.activePlace.value = null
                }
            }
            4 -> {
                val sp = value as SelectedPlace
                viewModel.activePlace.value = sp
                viewModel.ownerSimpleModel.value = sp.locationText.take(200)
                // A title only fills a blank name and never replaces one.
                if (viewModel.eventViewText.isBlank()) {
                    sp.title?.let { title -> viewModel.eventView.value = title }
                }
            }
            5 -> {
                // Clearing customDate deselects any day chip, so only the exact date counts.
                viewModel.customDate.value = null
                viewModel.meetupDate.value = value as Instant
            }
            6 -> viewModel.customTime.intValue = value as Int
            7 -> viewModel.visibleState.value = value as Boolean
            8 -> viewModel.maxPlaceHolder.intValue = value as Int
            else -> viewModel.businessContext.value = (value as String).take(100)
        }
    }
}
