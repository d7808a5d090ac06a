package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.meetup2.MeetupCategory

/** A category's surface colour: the theme's slots follow the categories' declaration order. */
@Composable
fun categoryBackground(category: MeetupCategory): Color = with(LocalAppColors.current) {
    listOf(firstCategorySurface, secondCategorySurface, thirdCategorySurface, fourthCategorySurface, fifthCategorySurface)[category.ordinal]
}

/** A category's content colour, in the same order. */
@Composable
fun categoryTint(category: MeetupCategory): Color = with(LocalAppColors.current) {
    listOf(firstCategoryContent, secondCategoryContent, thirdCategoryContent, fourthCategoryContent, fifthCategoryContent)[category.ordinal]
}
