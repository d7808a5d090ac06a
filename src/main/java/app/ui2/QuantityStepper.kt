/*
 * Renders one stepper row inside the caller's RowScope: a weighted label fills the spare width,
 * then a rounded pill holds a minus and a plus control split by a thin divider. The class keeps no
 * state of its own. The caller owns the count and gets each new value through onChange.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme

/**
 * QuantityStepper shows a label followed by − and + buttons that step the count
 * within the range.
 */
class QuantityStepper(
    val label: String,
    val count: Int,
    val range: IntRange,
    val onChange: (Int) -> Unit
) {
    @Composable
    operator fun RowScope.invoke() {
        // Colours come from a composition local, so the pill and the divider follow the active
        // theme.
        val colors = AppTheme.colorsLocal.current
        Text(
            modifier = Modifier.weight(1f),
            text = label,
            fontSize = 16.sp
        )
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(9.dp))
                .background(colors.controlBackground)
                .height(32.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Minus is marked selected only while count is above range.first. With range 1..5,
            // count 1 leaves it unselected, while count 3 selects both buttons.
            showSelectableItem(
                "−",
                contentDescription = "Weniger",
                selected = count > range.first,
                onClick = { onChange(count - 1) }
            )
            // thin divider between the two buttons
            Spacer(modifier = Modifier.size(1.dp, 18.dp).background(colors.divider))
            // Plus mirrors this at the top of the range. With range 1..5, count 5 leaves it
            // unselected.
            showSelectableItem(
                "+",
                contentDescription = "Mehr",
                selected = count < range.last,
                onClick = { onChange(count + 1) }
            )
        }
    }
}
