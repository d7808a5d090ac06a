/*
 * Reusable Compose pieces for the app's screens: buttons, chips, icon tiles, headers, text input,
 * overlays and a header section with an animated sky. Most colours come from LocalAppColors, so
 * each piece follows the current palette and, where it calls isSystemInDarkTheme, switches between
 * a light-theme shadow and a dark-theme hairline border. Some pieces build on others:
 * headerWithIcon uses the card modifier, inputField sits inside sectionBox, confirmButton draws
 * inside tabHeader and calls updateSystemBars, and the action buttons and settingsSection show
 * loadingIndicator. Pieces that provide LocalContentColor set the default tint for Text and Icon
 * children that pass no colour of their own. settingsSection keeps its own frame clock in state
 * and redraws falling snow from it on every frame.
 */
package app.ui2

import android.app.Activity
import android.content.ContextWrapper
import android.provider.Settings
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowInsetsControllerCompat
import app.meetup2.MeetupCategory
import app.meetup2.Season
import app.theme.AppFontFamily
import app.theme.LocalAppColors
import app.theme.categoryBackground
import app.theme.categoryTint
import java.time.LocalDate

/**
 * Pill-shaped text button. When selected it gets an 18% accent fill and a 1.5dp accent border;
 * otherwise it uses the input colour. The alpha sits before clip and background, so a disabled
 * button dims as a whole, fill included, to 50%.
 */
@Composable
fun textButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true
) {
    val shape = CircleShape
    val background = if (selected) {
        LocalAppColors.current.accent.copy(alpha = 0.18f)
    } else {
        LocalAppColors.current.input
    }
    // The border is added through then() only when selected, so an unselected chip has no border
    // at all rather than a transparent one.
    Row(
        modifier = modifier
            .heightIn(min = 36.dp)
            .alpha(if (enabled) 1f else 0.5f)
            .clip(shape)
            .background(background)
            .then(
                if (selected) Modifier.border(1.5.dp, LocalAppColors.current.accent, shape) else Modifier
            )
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = LocalAppColors.current.fg,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily
        )
    }
}

/**
 * Square tile for a meetup category, with its background and tint taken from categoryBackground
 * and categoryTint. The corner radius is 20dp at 64dp and above and 13dp below that. The icon
 * takes 45% of the tile, so the default 40dp tile holds an 18dp icon.
 */
@Composable
fun categoryChip(category: MeetupCategory, modifier: Modifier = Modifier, size: Dp = 40.dp) {
    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(if (size >= 64.dp) 20.dp else 13.dp))
            .background(categoryBackground(category)),
        contentAlignment = Alignment.Center
    ) {
        // The category icon has no content description, so screen readers skip it; any label has
        // to come from the surrounding content.
        Icon(
            imageVector = iconForKind(category),
            contentDescription = null,
            modifier = Modifier.size(size * 0.45f),
            tint = categoryTint(category)
        )
    }
}

/**
 * Icon tile chosen by name through sfSymbolToIcon. When colored, it draws a horizontal
 * accent-to-accentSecondary gradient with a white icon; otherwise it fills with color and tints
 * the icon accent. The corner rule and the 45% icon size match categoryChip.
 */
@Composable
fun iconImage(
    iconName: String,
    modifier: Modifier = Modifier,
    colored: Boolean,
    size: Dp = 40.dp,
    color: Color = LocalAppColors.current.input
) {
    val shape = RoundedCornerShape(if (size >= 64.dp) 20.dp else 13.dp)
    // The background is kept as a Modifier rather than a Color because one branch paints a Brush
    // and the other a solid Color; then() splices whichever was chosen in after the clip.
    val background = if (colored) {
        Modifier.background(
            Brush.horizontalGradient(
                listOf(LocalAppColors.current.accent, LocalAppColors.current.accentSecondary)
            )
        )
    } else {
        Modifier.background(color)
    }
    Box(
        modifier = modifier
            .size(size)
            .clip(shape)
            .then(background),
        contentAlignment = Alignment.Center
    ) {
        // The icon name doubles as the content description, so screen readers announce the raw
        // name string.
        Icon(
            imageVector = sfSymbolToIcon(iconName),
            contentDescription = iconName,
            modifier = Modifier.size(size * 0.45f),
            tint = if (colored) Color.White else LocalAppColors.current.accent
        )
    }
}

/**
 * Centered card header: a 64dp input-coloured tile holding a 29dp accent icon, then the title and
 * an optional subtitle, then any caller content in a full-width column with 8dp gaps.
 */
@Composable
fun headerWithIcon(
    icon: ImageVector,
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String?,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    // The padding follows card(), so it insets the content inside the card surface rather than
    // adding space around it. The vertical padding is headerPadding plus 8dp.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .card()
            .padding(horizontal = Dimens.headerPadding, vertical = Dimens.headerPadding + 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val colors = LocalAppColors.current
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(colors.input),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(29.dp),
                tint = colors.accent
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Marked as a heading so accessibility services can jump to it.
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                color = colors.fg,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
            // With a null subtitle nothing is emitted, and the 4dp gap under the title goes away
            // with it.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = colors.mutedFg,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.sp
                )
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            content()
        }
    }
}

/**
 * Pill-shaped selectable item with an optional leading icon. Selection paints an accent fill,
 * white text and icon, and a SemiBold weight; unselected items use the card colour and the Medium
 * weight.
 */
@Composable
fun labeledItem(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    iconColor: Color = LocalAppColors.current.mutedFg,
    horizontalPadding: Dp = 10.dp
) {
    val darkTheme = isSystemInDarkTheme()
    val textColor = if (selected) Color.White else LocalAppColors.current.fg
    // Light theme draws a soft shadow, dark theme a hairline border instead.
    val shadow = if (!darkTheme && !selected) {
        val shadowColor = LocalAppColors.current.fg.copy(alpha = 0.06f)
        // clip = false together with the placement before clip() lets the 2dp shadow spread
        // outside the pill. Placed after the clip, it would be cut off.
        Modifier.shadow(2.dp, CircleShape, clip = false, ambientColor = shadowColor, spotColor = shadowColor)
    } else {
        Modifier
    }
    val shape = CircleShape
    val background = if (selected) LocalAppColors.current.accent else LocalAppColors.current.card
    Row(
        modifier = modifier
            .then(shadow)
            .clip(shape)
            .background(background)
            .then(
                if (darkTheme && !selected) {
                    // In the dark theme an unselected item gets this 1dp, 5% white outline; a
                    // selected item has neither shadow nor border.
                    Modifier.border(1.dp, Color.White.copy(alpha = 0.05f), shape)
                } else {
                    Modifier
                }
            )
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = horizontalPadding, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null icon leaves no gap, because Arrangement.spacedBy only spaces between children
        // that are actually present.
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = if (selected) Color.White else iconColor
            )
        }
        // maxLines = 1 keeps every item a single line, so a row of items keeps an even height.
        Text(
            text = title,
            color = textColor,
            fontSize = 15.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
            fontFamily = AppFontFamily,
            maxLines = 1
        )
    }
}

/**
 * Horizontally scrolling row whose content fades out over 20dp at the left and right edges.
 */
@Composable
fun paddedContainer(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    val scrollState = rememberScrollState()
    val fadeWidth = with(LocalDensity.current) { 20.dp.toPx() }
    // Offscreen compositing gives the row its own layer, so the DstIn mask below erases only this
    // row's pixels and not whatever lies behind it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            // Fades the scrolled content out towards both edges.
            .drawWithContent {
                // drawWithContent comes before horizontalScroll in the chain, so the mask covers
                // the fixed viewport and the fade stays at the visible edges while the content
                // moves beneath it.
                drawContent()
                // The edge is the fade width as a fraction of the row width. A 60px fade on a
                // 300px row gives 0.2; on a 100px row it would be 0.6, clamped to 0.5, so the two
                // fades meet in the middle.
                val edge = (fadeWidth / size.width).coerceIn(0f, 0.5f)
                // DstIn keeps the drawn content only where this brush is opaque, so alpha rises
                // from 0 at the edge to full at edge and falls back to 0 at the far side.
                drawRect(
                    brush = Brush.horizontalGradient(
                        0f to Color.Transparent,
                        edge to Color.Black,
                        1f - edge to Color.Black,
                        1f to Color.Transparent
                    ),
                    blendMode = BlendMode.DstIn
                )
            }
            .horizontalScroll(scrollState)
            .padding(horizontal = Dimens.pagePadding, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The padding is applied after horizontalScroll, so it sits inside the scrolled content
        // and the first and last items can scroll clear of the page padding.
        content()
    }
}

/**
 * 17sp SemiBold title text in the foreground colour, marked as a heading for accessibility.
 */
@Composable
fun titleText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.semantics { heading() },
        color = LocalAppColors.current.fg,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFontFamily
    )
}

/**
 * Full-width primary button with the accent gradient, an optional leading icon and a loading
 * state. With no ripple, the only press feedback is a small scale-down and a lower alpha.
 */
@Composable
fun actionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    loading: Boolean = false
) {
    // The interaction source is remembered so that pressed state survives recomposition and can be
    // shared between clickable and collectIsPressedAsState.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // A press animates the scale from 1 to 0.98 and back when released.
    val scale by animateFloatAsState(if (pressed) 0.98f else 1f, label = "press")
    // scale() comes first, so the whole button shrinks, gradient included. alpha() comes last, so
    // it dims only the label and icon: 0.45 when disabled, 0.85 while pressed. The gradient behind
    // them stays at full strength.
    Row(
        modifier = modifier
            .scale(scale)
            .fillMaxWidth()
            .heightIn(min = 50.dp)
            .clip(CircleShape)
            .background(
                Brush.horizontalGradient(
                    listOf(LocalAppColors.current.accent, LocalAppColors.current.accentSecondary)
                )
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled && !loading,
                role = Role.Button,
                onClick = onClick
            )
            .padding(horizontal = 20.dp)
            .alpha(if (!enabled) 0.45f else if (pressed) 0.85f else 1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // While loading, the spinner takes the icon's place and clicks are refused. The alpha does
        // not change, so a loading button is not dimmed unless it is also disabled.
        if (loading) {
            loadingIndicator(color = Color.White)
            Spacer(modifier = Modifier.width(8.dp))
        } else if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.White
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = text,
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Full-width block of the given height. It stays solid color at the top and then fades into the
 * app background.
 */
@Composable
fun gradientBackground(
    color: Color,
    modifier: Modifier = Modifier,
    height: Dp
) {
    // Solid colour for all but the last 230dp, which fade into the background colour.
    val gradient = Brush.verticalGradient(
        0f to color,
        ((height - 230.dp) / height).coerceIn(0f, 1f) to color,
        1f to LocalAppColors.current.bg
    )
    // A Box with no content, so it has no size of its own; the height parameter is what gives it
    // its size.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(brush = gradient)
    )
}

/**
 * Small pulsing dot in the live indicator colour. Its alpha cycles from 1 to 0.4 every second
 * unless system animations are switched off.
 */
@Composable
fun animatedProgressBar(
    modifier: Modifier = Modifier,
    size: Dp = 8.dp
) {
    val context = LocalContext.current
    // Animations are disabled in the developer options when the scale is 0.
    val reduceMotion = remember {
        // Read once per composition lifetime because of remember, so a change to the setting only
        // takes effect when this composable enters composition again.
        Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f) == 0f
    }
    var alpha = 1f
    // rememberInfiniteTransition is called only when reduceMotion is false. Because reduceMotion
    // is remembered without keys, the branch taken stays the same for the life of this composable.
    if (!reduceMotion) {
        val transition = rememberInfiniteTransition()
        // RepeatMode.Restart jumps straight from 0.4 back to 1 at the end of each 1000ms tween, so
        // the dot fades out and then snaps back rather than breathing in and out.
        alpha = transition.animateFloat(
            initialValue = 1f,
            targetValue = 0.4f,
            animationSpec = infiniteRepeatable(tween(1000), RepeatMode.Restart)
        ).value
    }
    // alpha comes before clip and background, so the whole dot fades.
    Box(
        modifier = modifier
            .size(size)
            .alpha(alpha)
            .clip(CircleShape)
            .background(LocalAppColors.current.liveIndicator)
    )
}

/**
 * Full-width white chip for use on a dark or gradient background. When filled, it is a white pill
 * with gradientEnd text; when not filled, it is a 1.5dp white outline with white text. Disabled
 * lowers the white to 80% alpha.
 */
@Composable
fun pressableChip(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    filled: Boolean = true
) {
    val interactionSource = remember { MutableInteractionSource() }
    // This alpha goes into the white colour itself rather than into an alpha modifier. A disabled
    // filled chip therefore keeps gradientEnd text at full strength and only fades the fill.
    val alpha = if (enabled) 1f else 0.8f
    val shape = RoundedCornerShape(25.dp)
    val textColor = if (filled) {
        LocalAppColors.current.gradientEnd
    } else {
        Color.White.copy(alpha = alpha)
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 50.dp)
            .clip(shape)
            .then(
                if (filled) {
                    Modifier.background(Color.White.copy(alpha = alpha))
                } else {
                    Modifier.border(1.5.dp, Color.White.copy(alpha = alpha), shape)
                }
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            )
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * White rounded field box at least 50dp tall. It centers its content vertically at the start and
 * sets a fixed dark content colour for it.
 */
@Composable
fun sectionBox(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 50.dp)
            .clip(RoundedCornerShape(Dimens.fieldCorner))
            .background(Color.White)
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // This fixed dark content colour applies whatever the theme, because the box is always
        // white. It is the default for any child Text or Icon that does not set its own colour.
        CompositionLocalProvider(LocalContentColor provides Color(0xFF1A1F36)) {
            content()
        }
    }
}

/**
 * 44dp round translucent white button that always shows the Close icon in white. It has no content
 * description.
 */
@Composable
fun iconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val shape = CircleShape
    Box(
        modifier = modifier
            .size(44.dp)
            .clip(shape)
            .background(Color.White.copy(alpha = 0.22f))
            .border(0.5.dp, Color.White.copy(alpha = 0.3f), shape)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .alpha(1f),
        contentAlignment = Alignment.Center
    ) {
        CompositionLocalProvider(LocalContentColor provides Color.White) {
            // With no tint given, the icon picks up the white LocalContentColor provided just
            // above.
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null
            )
        }
    }
}

/**
 * Translucent white pill button with white text, at least Dimens.controlHeight tall, for use on
 * gradient backgrounds.
 */
@Composable
fun outlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val shape = CircleShape
    Row(
        modifier = modifier
            .heightIn(min = Dimens.controlHeight)
            .clip(shape)
            .background(Color.White.copy(alpha = 0.22f))
            .border(0.5.dp, Color.White.copy(alpha = 0.3f), shape)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp)
            .alpha(1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily
        )
    }
}

/**
 * Borderless white text button. Its minimum height of Dimens.controlHeight enlarges the touch
 * target beyond the 14sp text.
 */
@Composable
fun linkButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .heightIn(min = Dimens.controlHeight)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily
        )
    }
}

/**
 * Single-line text input drawn inside a sectionBox, with the text always in the same dark colour
 * the box provides.
 */
@Composable
fun inputField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String?,
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle(fontSize = 17.sp),
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // The colour is forced onto the caller's textStyle below, so any colour passed in textStyle is
    // replaced.
    val textColor = Color(0xFF1A1F36)
    sectionBox(modifier = modifier) {
        // textFieldModifier applies to the inner field, while modifier applies to the outer box.
        // The field always fills the box's width.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = textFieldModifier.fillMaxWidth(),
            textStyle = textStyle.copy(color = textColor),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            visualTransformation = visualTransformation,
            decorationBox = { innerTextField ->
                Box {
                    // The placeholder shows only while the value is empty and a placeholder is
                    // given. It uses the same style at 40% alpha, so it lines up with the text
                    // that replaces it.
                    if (value.isEmpty() && placeholder != null) {
                        Text(
                            text = placeholder,
                            style = textStyle,
                            color = textColor.copy(alpha = 0.4f)
                        )
                    }
                    // innerTextField is drawn after the placeholder in the same Box, so the cursor
                    // and the typed text sit on top.
                    innerTextField()
                }
            }
        )
    }
}

/**
 * Full-width secondary button on the input colour, with accent content, or destructive content
 * when destructive is set. It shares actionButton's loading and icon layout.
 */
@Composable
fun secondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    destructive: Boolean = false,
    icon: ImageVector? = null,
    loading: Boolean = false
) {
    val contentColor = if (destructive) {
        LocalAppColors.current.destructive
    } else {
        LocalAppColors.current.accent
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 50.dp)
            .clip(CircleShape)
            .background(LocalAppColors.current.input)
            .clickable(enabled = enabled && !loading, role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp)
            .alpha(if (!enabled) 0.45f else 1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (loading) {
            loadingIndicator(color = contentColor)
            Spacer(modifier = Modifier.width(8.dp))
        } else if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = contentColor
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // maxLines = 1 keeps long labels from making the button taller than its 50dp minimum.
        Text(
            text = text,
            color = contentColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

// Section title with an optional count on the right.
@Composable
fun labeledValue(title: String, modifier: Modifier, count: Int?) {
    val colors = LocalAppColors.current
    // Bottom alignment lines up the lower edges of the 20sp title and the 15sp count.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom
    ) {
        // weight(1f) lets the title take all the space the count leaves, pushing the count to the
        // right edge.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .semantics { heading() },
            color = colors.fg,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily
        )
        // A count of 0 still shows as "0"; only null hides it.
        if (count != null) {
            Text(
                text = count.toString(),
                color = colors.mutedFg,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily
            )
        }
    }
}

/**
 * Fills all available space with a vertical gradient from gradientStart to gradientEnd and gives
 * its content white as the default colour.
 */
@Composable
fun tabHeader(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    val colors = LocalAppColors.current
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(colors.gradientStart, colors.gradientEnd)))
    ) {
        CompositionLocalProvider(LocalContentColor provides Color.White) {
            content()
        }
    }
}

/**
 * Page header section. It draws a gradient sky behind a title row with optional progress and
 * actions, an optional subtitle, and then the caller's content. The sky can warm towards
 * accentSecondary and, in winter, shows drifting snow driven by a frame clock.
 */
@Composable
fun settingsSection(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    compact: Boolean = false,
    warm: Boolean = false,
    showsProgress: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // Counts taps on the title. Each tap adds one extra snowflake, and the count lasts as long as
    // this composable stays in composition.
    val snowTaps = remember { mutableIntStateOf(0) }
    // Snow falls in December and in the first days of January unless overridden.
    val isWinter = remember {
        // The date is read in the zone from Season.berlinZone. Because the block is remembered
        // without keys, the winter decision is made once and is not re-checked if the date changes
        // while the section is shown.
        val today = LocalDate.now(Season.berlinZone)
        // A non-null override wins, checked in order: the one for null, then the one for
        // Season.christmasOverride. Only when both are null does the date decide. The date test means
        // December, or January days 1 to 6, because && binds tighter than ||.
        Season.snowOverride(null)
            ?: Season.snowOverride(Season.christmasOverride)
            ?: (today.monthValue == 12 || today.monthValue == 1 && today.dayOfMonth <= 6)
    }
    // Unlike animatedProgressBar, this read is not remembered, so it is made again on each
    // recomposition.
    val reduceMotion = Settings.Global.getFloat(
        LocalContext.current.contentResolver,
        "animator_duration_scale",
        1f
    ) == 0f
    // warmth runs from 0 to 1 over 600ms when warm changes, or jumps at once when animations are
    // off. It is read only inside drawBehind, so animating it redraws the sky without recomposing.
    val warmth = animateFloatAsState(
        targetValue = if (warm) 1f else 0f,
        animationSpec = if (reduceMotion) snap() else tween(600),
        label = "warmSky"
    )
    // Snow moves only in winter with animations enabled. In winter with animations off, the flakes
    // are still drawn but stay frozen at time 0.
    val snowing = isWinter && !reduceMotion
    // Suspends until the next frame while snow is falling; returns null once it stops.
    val nextFrame: suspend () -> Long? = remember(snowing) {
        // Keying remember on snowing ties this lambda to the current value, so the effect below
        // always sees a nextFrame that matches the snowing it was started for.
        suspend { if (snowing) withFrameNanos { it } else null }
    }
    val snowTime = remember { mutableFloatStateOf(0f) }
    // Restarting on each change of snowing starts a fresh loop with start = -1. Snow time
    // therefore begins again at 0 whenever snowing turns back on.
    LaunchedEffect(snowing) {
        var start = -1L
        while (true) {
            // When snowing is false, nextFrame returns null on the first call and the loop ends at
            // once, leaving snowTime at its last value.
            val now = nextFrame() ?: break
            if (start < 0) start = now
            // Nanoseconds since the first frame, in seconds: 1.5e9 ns elapsed gives 1.5.
            snowTime.floatValue = (now - start) / 1_000_000_000f
        }
    }
    val pixelDensity = LocalDensity.current.density
    // The gradient's end is pushed this far below the section, so the bottom edge stops just short
    // of full gradientEnd. For a 300px section with a 24px inset, the bottom sits at about 0.93 of
    // the gradient.
    val skyInset = with(LocalDensity.current) { (if (compact) 4.dp else 8.dp).toPx() }
    val flakeSpacing = with(LocalDensity.current) { 36.dp.toPx() }
    val colors = LocalAppColors.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                // warmth blends the sky's top colour from gradientStart (at 0) to accentSecondary
                // (at 1); only the top of the sky changes.
                val skyTop = lerp(colors.gradientStart, colors.accentSecondary, warmth.value)
                drawRect(
                    Brush.verticalGradient(
                        listOf(skyTop, colors.gradientEnd),
                        endY = size.height + skyInset
                    )
                )
                if (isWinter) {
                    // One flake per 36dp of width plus one per title tap. On a 1080px-wide section
                    // at density 3, spacing is 108px, so 10 flakes, or 12 after two taps.
                    val flakes = snowTaps.intValue + (size.width / flakeSpacing).toInt()
                    for (i in 0 until flakes) {
                        // Flakes start 36dp apart and drift right at 8dp per second, wrapping at
                        // the width. At density 3 after 2s, flake 1 is at 108 + 48 = 156px.
                        val x = (i * flakeSpacing + snowTime.floatValue * 8f * pixelDensity) % size.width
                        // Each flake starts 37% of the height below the previous one, wrapping,
                        // and falls at 24dp per second. With a 600px height at density 3 after 2s,
                        // flake 1 is at (222 + 144) % 600 = 366px.
                        val y = (i * 0.37f * size.height + snowTime.floatValue * 24f * pixelDensity) % size.height
                        // Flakes are 70% white with a 1.5dp radius, and they are drawn over the
                        // sky but behind all content.
                        drawCircle(
                            color = Color.White.copy(alpha = 0.7f),
                            radius = 1.5f * pixelDensity,
                            center = Offset(x, y)
                        )
                    }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CompositionLocalProvider(LocalContentColor provides Color.White) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(horizontal = Dimens.pagePadding, vertical = 8.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The title is clickable only in winter, so outside winter taps do nothing and
                    // snowTaps stays at 0.
                    Text(
                        text = title,
                        modifier = Modifier
                            .weight(1f)
                            .semantics { heading() }
                            .clickable(enabled = isWinter) { snowTaps.intValue++ },
                        fontSize = if (compact) 22.sp else 30.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                        maxLines = 1
                    )
                    // The spinner sits between the title and the actions and gets white
                    // explicitly.
                    if (showsProgress) {
                        loadingIndicator(color = Color.White)
                    }
                    actions()
                }
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 15.sp,
                        fontFamily = AppFontFamily
                    )
                }
            }
        }
        // The caller's content sits below the header and outside the white content-colour scope,
        // so it uses whatever content colour is already in effect around this section.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.pagePadding)
                .padding(top = if (compact) 8.dp else 12.dp),
            verticalArrangement = Arrangement.spacedBy(Dimens.sectionSpacing)
        ) {
            content()
        }
    }
}

/**
 * Full-size header-gradient screen for its content. It requests dark status bar icons and adds
 * status bar padding only when not shown as a sheet.
 */
@Composable
fun confirmButton(
    modifier: Modifier = Modifier,
    text: String = "Fertig",
    content: @Composable () -> Unit
) {
    val isSheet = LocalIsSheet.current
    // Passing true asks for dark status bar icons, whatever the theme.
    updateSystemBars(true)
    tabHeader(modifier = modifier) {
        Box(
            modifier = if (isSheet) {
                Modifier.fillMaxSize()
            } else {
                Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
            }
        ) {
            content()
        }
    }
}

/**
 * Sets the status and navigation bar icon appearance on the window of the Activity hosting this
 * view. The navigation bar follows the system theme.
 */
@Composable
fun updateSystemBars(useDarkBarIcons: Boolean) {
    val view = LocalView.current
    // In edit mode there is no real window, so it returns before any effect is registered.
    if (view.isInEditMode) return
    var context = view.context
    // The view's context may be wrapped, for example by a theme wrapper, so baseContext is
    // followed until an Activity appears or the chain runs out.
    while (context is ContextWrapper && context !is Activity) {
        context = context.baseContext
    }
    // When no Activity is found, it returns quietly and leaves the bars unchanged.
    val window = (context as? Activity)?.window ?: return
    val lightNavigationBars = !isSystemInDarkTheme()
    DisposableEffect(useDarkBarIcons, lightNavigationBars) {
        val controller = WindowInsetsControllerCompat(window, view)
        // A light status bar appearance means dark icons, so true here gives dark icons.
        controller.isAppearanceLightStatusBars = useDarkBarIcons
        controller.isAppearanceLightNavigationBars = lightNavigationBars
        // Nothing is restored on dispose, so the appearance set here stays in place after this
        // composable leaves, until some other call changes it.
        onDispose { }
    }
}

/**
 * Status bar scrim that fades in while [visible].
 */
@Composable
fun scrimOverlay(visible: Boolean) {
    // Fades to 94% of the background colour while visible and back to fully transparent when not.
    val opacity by animateFloatAsState(if (visible) 0.94f else 0f, label = "scrim")
    // Its height is exactly the status bar inset, so it covers only the area behind the status
    // bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsTopHeight(WindowInsets.statusBars)
            .background(LocalAppColors.current.bg.copy(alpha = opacity))
    )
}

/**
 * Small pill reading "Pausiert": a 7dp dot in color on a 12% tint of the same colour, with the
 * label in textColor.
 */
@Composable
fun pausedOverlay(
    modifier: Modifier = Modifier,
    color: Color,
    textColor: Color
) {
    val shape = CircleShape
    Row(
        modifier = modifier
            .clip(shape)
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 9.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(7.dp)
                .clip(shape)
                .background(color)
        )
        Text(
            text = "Pausiert",
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily
        )
    }
}

/**
 * Rounded icon badge on a faint background of [color].
 */
@Composable
fun iconBadge(
    icon: ImageVector,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColors.current.accent,
    size: Dp = 30.dp
) {
    // The icon takes 60% of the badge: the default 30dp badge holds an 18dp icon. The corner
    // radius is a fixed 9dp whatever the size.
    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(9.dp))
            .background(color.copy(alpha = 0.12f)),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(size * 0.6f),
            tint = color
        )
    }
}

// Card surface: a shadow in the light theme, a faint border in the dark theme.
@Composable
fun Modifier.card(elevated: Boolean = false): Modifier {
    // Order matters: the shadow sits outside the shape, then the fill, then the border on top, and
    // clip comes last so only content drawn after this modifier is clipped to the corners.
    val shape = RoundedCornerShape(Dimens.cardCorner)
    val darkTheme = isSystemInDarkTheme()
    val colors = LocalAppColors.current
    // Elevated cards get a 16dp shadow at 28% of the foreground colour; normal cards get a 10dp
    // shadow at 14%. In the dark theme neither is drawn.
    val shadowColor = colors.fg.copy(alpha = if (elevated) 0.28f else 0.14f)
    return this
        .then(
            if (darkTheme) {
                Modifier
            } else {
                Modifier.shadow(
                    if (elevated) 16.dp else 10.dp,
                    shape,
                    clip = false,
                    ambientColor = shadowColor,
                    spotColor = shadowColor
                )
            }
        )
        .background(colors.card, shape)
        .then(
            if (darkTheme) Modifier.border(1.dp, Color.White.copy(alpha = 0.05f), shape) else Modifier
        )
        .clip(shape)
}
