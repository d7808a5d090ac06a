package app.meetup.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.meetup2.MeetupCategory

/**
 * Kind 0 draws day chips from (label, dayOffset) pairs. Any other kind draws category tiles.
 */
class CardSlotContent(
    val viewModel: MeetupEditState,
    val kind: Int,
) {
    @Composable
    operator fun invoke(item: Any?, modifier: Modifier) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val (label, dayOffset) = item as Pair<String, Int>
                // customDate is null after an exact date is picked, so no chip is selected then.
                val selected = viewModel.customDate.value == dayOffset
                OptionChip(label, selected, modifier, { viewModel.customDate.value = dayOffset })
            }
            else -> {
                val cat = item as MeetupCategory
                val selected = cat == viewModel.destinationRadius
                CategoryTile(cat, selected, modifier, 96.dp, { viewModel.destinationRadius = cat })
            }
        }
    }
}
