package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

/** A block of a screen's content on the surface colour, rounded; [elevated] adds a shadow. */
fun Modifier.screenContent(elevated: Boolean): Modifier = composed {
    val shape = RoundedCornerShape(16.dp)
    (if (elevated) shadow(4.dp, shape) else this).clip(shape).background(LocalAppColors.current.surface)
}
