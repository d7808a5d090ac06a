/*
 * Supplies the controls of the cheers sheets: modifiers for cards and sheet sections, a section
 * header, a pill toggle, the three editable parts of a cheers idea, sheet measures, and buttons
 * that show a spinner while loading. The modifiers use composed, so they read LocalAppColors from
 * the composition they are applied in rather than when the Modifier is built. Every loading-aware
 * button passes enabled && !loading, so it cannot be clicked while its spinner shows.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalBar
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/**
 * These top-level values are copied from Dimens once, so CardRadius is 22dp and CardPadding is
 * 16dp.
 */
val CardRadius = Dimens.cornerRadius
val CardPadding = Dimens.cardPadding

/** A glass card: the surface tint with a light outline. */
fun Modifier.glassSurface(): Modifier = composed {
    // One shape serves clip, background and border. Clipping first keeps the fill inside the
    // rounded corners, and the outline follows the same curve.
    val shape = RoundedCornerShape(CardRadius)
    // The outline is 0.5dp of white at 35% alpha, drawn over the palette's surface colour.
    clip(shape).background(LocalAppColors.current.surface).border(0.5.dp, Color.White.copy(alpha = 0.35f), shape)
}

@Composable
fun SectionHeader(title: String, modifier: Modifier = Modifier) {
    // modifier is passed positionally, as Text's second parameter. The header is 13sp semibold in
    // the secondary text colour.
    Text(title, modifier, color = LocalAppColors.current.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}

/** The pill switch of a card; [accentColor] fills its track when on. */
@Composable
fun PillToggle(checked: Boolean, onChange: (Boolean) -> Unit, accentColor: Color) =
    ToggleSwitch(checked, onChange, checkedTrackColor = accentColor)

/** The three parts of a cheers idea; each chip opens the sheet ([title]) that changes it. */
enum class CheersValue(val label: String, val icon: ImageVector, val title: String) {
    // The declaration order is DRINK, TIME, PLACE, and ordinal and entries follow it. label names
    // the chip, and title heads the sheet it opens.
    DRINK("Getränk", Icons.Filled.LocalBar, "Getränk ändern"),
    TIME("Uhrzeit", Icons.Filled.Schedule, "Uhrzeit ändern"),
    PLACE("Ort", Icons.Filled.Place, "Ort ändern"),
}

/**
 * These are sheet measures: 20dp side padding, 44dp controls and 16dp list padding.
 */
val SheetHorizontalPadding = 20.dp
val SheetControlSize = 44.dp
val PlaceListPadding = 16.dp

/** A section of a sheet on the card surface ([elevated] adds an outline). */
fun Modifier.sheetSection(elevated: Boolean): Modifier = composed {
    // The corner radius is a fixed 16dp here rather than the 22dp CardRadius that glassSurface
    // uses.
    val shape = RoundedCornerShape(16.dp)
    val colors = LocalAppColors.current
    // When elevated is false, only the clip and the surface fill apply. When it is true, a 0.5dp
    // border in the palette's divider colour is added.
    clip(shape).background(colors.surface).then(if (elevated) Modifier.border(0.5.dp, colors.divider, shape) else Modifier)
}

enum class ButtonStyle { PRIMARY, SECONDARY, OUTLINED, TEXT, TONAL }

@Composable
private fun ButtonContent(label: String?, icon: ImageVector?, loading: Boolean) {
    // While loading, a 20dp spinner replaces both the icon and the label, so the button's content
    // width can change.
    if (loading) {
        CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
    } else {
        if (icon != null) Icon(icon, null, Modifier.padding(end = 8.dp).size(20.dp))
        // A null label shows as an empty text, so the icon alone is visible.
        Text(label.orEmpty(), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Outlined (or, with [outlined] false, plain-text) button with a label and an optional icon. */
@Composable
fun SecondaryButton(
    label: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    outlined: Boolean = false,
    icon: ImageVector? = null,
    loading: Boolean = false,
) {
    // outlined defaults to false, so a plain call renders a TextButton, not an outlined one.
    if (outlined) {
        // The arguments are positional: onClick, modifier with a 44dp minimum height, then
        // enabled.
        OutlinedButton(onClick, modifier.heightIn(min = Dimens.buttonHeight), enabled && !loading) { ButtonContent(label, icon, loading) }
    } else {
        TextButton(onClick, modifier.heightIn(min = Dimens.buttonHeight), enabled && !loading) { ButtonContent(label, icon, loading) }
    }
}

@Composable
fun TextActionButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, loading: Boolean = false, content: @Composable RowScope.() -> Unit) {
    // While loading, ButtonContent(null, null, true) draws only the spinner. The caller's content
    // appears only when loading is false.
    TextButton(onClick, modifier, enabled && !loading) { if (loading) ButtonContent(null, null, true) else content() }
}

@Composable
fun TonalActionButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, loading: Boolean = false, content: @Composable RowScope.() -> Unit) {
    FilledTonalButton(onClick, modifier, enabled && !loading) { if (loading) ButtonContent(null, null, true) else content() }
}

/** A tappable field of a picker: its content in a row on the card surface. */
@Composable
fun PickerCard(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // clip comes before background and clickable, so the fill and the ripple stay inside the 12dp
    // corners. padding comes after clickable, so the padded area also responds to taps.
    Row(
        Modifier.fillMaxWidth().heightIn(min = Dimens.buttonHeight).clip(RoundedCornerShape(12.dp))
            .background(LocalAppColors.current.surfaceVariant).clickable(onClick = onClick).padding(PaddingValues(horizontal = 16.dp, vertical = 8.dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}
