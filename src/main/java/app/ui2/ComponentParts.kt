package app.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apartment
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.DirectionsBike
import androidx.compose.material.icons.filled.Eco
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.LocalBar
import androidx.compose.material.icons.filled.LocalCafe
import androidx.compose.material.icons.filled.SportsBar
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.WineBar
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.meetup2.MeetupCategory

/*
 * The measures, icons and spinner that AppComponents.kt (settingsSection and the other shared
 * components) uses, in their plainest form.
 */

/** Spacing, corners and heights of the shared components. */
object Dimens {
    val pagePadding = 20.dp
    val headerPadding = 20.dp
    val sectionSpacing = 20.dp
    val fieldCorner = 12.dp
    val cardCorner = 16.dp
    val controlHeight = 50.dp
    val buttonHeight = 44.dp
    val cardPadding = 16.dp
    val spacing = 12.dp
    val cornerRadius = 22.dp
}

/** True inside a sheet (the name AppComponents.kt reads LocalInSheet by). */
val LocalIsSheet get() = LocalInSheet

/** A small spinner in [color]. */
@Composable
fun loadingIndicator(color: Color) = CircularProgressIndicator(Modifier.size(20.dp), color = color, strokeWidth = 2.dp)


