package app.meetup.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.meetup2.MeetupCategory

/**
 * Kind 0 draws start chips from (label, delay in minutes) pairs. Any other kind draws category tiles.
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
                // delayMinutes is null after an exact time is picked, so no chip is selected then.
                val selected = viewModel.delayMinutes == dayOffset
                OptionChip(label, selected, modifier, { viewModel.delayMinutes = dayOffset })
            }
            else -> {
                val cat = item as MeetupCategory
                val selected = cat == viewModel.category
                MeetupScreens.CategoryItem(cat, selected, modifier, 96f, { viewModel.category = cat })
            }
        }
    }
}
