/*
 * Shared Compose building blocks: a pill-shaped tab bar, round icon and content buttons, tinted
 * chips, a switch, a bottom-sheet frame, and a pull-to-refresh screen topped by a centred title
 * bar. Colours come from AppTheme.colorsLocal, read at composition time. Each button and chip
 * creates one MutableInteractionSource and passes that same instance to both clickable and
 * getPressScale, which is how a press becomes a shrink animation. RefreshableScreen draws Section
 * over its scrolling Column, so the content is pushed down by topPadding and up by
 * LocalBottomInset. It also reports whether the page has left the top through ScrollStateEffect.
 */
package app.ui2

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import kotlinx.coroutines.launch

// Extra space the scrolling screen content keeps free at its bottom.
val LocalBottomInset = staticCompositionLocalOf { 0.dp }

@Composable
fun TabRow(tabs: List<Pair<String, ImageVector>>, selectedIndex: Int, onSelect: (Int) -> Unit, modifier: Modifier) {
	// The shadow comes before the clip in the chain below, so the clip doesn't cut the shadow off;
	// the border is drawn over the filled background.
	val c = AppTheme.colorsLocal.current
	Row(
		modifier
			.shadow(16.dp, CircleShape, ambientColor = Color.Black.copy(alpha = 0.14f), spotColor = Color.Black.copy(alpha = 0.18f))
			.clip(CircleShape)
			.background(c.surface.copy(alpha = 1f))
			.border(0.5.dp, c.border, CircleShape)
			.padding(4.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		// Every tab gets at least 104dp plus the row's 4dp padding on each side, so three tabs
		// need at least 320dp. If selectedIndex is out of range, no tab is highlighted.
		tabs.forEachIndexed { i, (label, icon) ->
			val selected = i == selectedIndex
			// This animation state is tied to its place in the loop, so each index keeps its own
			// fade between the highlight colour and transparent.
			val background by animateColorAsState(if (selected) c.selectedBackground else Color.Transparent, label = "tab")
			// The icon and the label share this colour, so a selected tab switches both to the
			// accent colour at once, without animating.
			val tc = if (selected) c.accent else MaterialTheme.colorScheme.onBackground
			// The indication is null, so the animated background is the only visual feedback.
			// Tapping the already selected tab still calls onSelect with its index.
			Column(
				horizontalAlignment = Alignment.CenterHorizontally,
				modifier = Modifier
					.clip(CircleShape)
					.background(background)
					.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, role = Role.Tab) { onSelect(i) }
					.widthIn(min = 104.dp)
					.padding(horizontal = 14.dp, vertical = 7.dp)
			) {
				Icon(
					icon,
					contentDescription = null,
					modifier = Modifier.size(27.dp),
					tint = tc
				)
				Text(
					label,
					color = tc,
					fontSize = 11.sp,
					fontWeight = FontWeight.SemiBold,
					softWrap = false,
					maxLines = 1
				)
			}
		}
	}
}

@Composable
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable () -> Unit) {
	val c = AppTheme.colorsLocal.current
	val interactionSource = remember { MutableInteractionSource() }
	// Scale comes first in the chain, so the whole 44dp circle shrinks on press, shadow and border
	// included. The alpha sits last, so when disabled only the content is faded to 0.35; the
	// surface and border drawn earlier stay opaque.
	Box(
		contentAlignment = Alignment.Center,
		modifier = modifier
			.scale(getPressScale(interactionSource))
			.size(44.dp)
			.shadow(6.dp, CircleShape, ambientColor = Color.Black.copy(alpha = 0.1f), spotColor = Color.Black.copy(alpha = 0.1f))
			.clip(CircleShape)
			.background(c.surface)
			.border(0.5.dp, c.border, CircleShape)
			.clickable(interactionSource = interactionSource, indication = null, enabled = enabled, role = Role.Button, onClick = onClick)
			.alpha(if (enabled) 1f else 0.35f)
	) {
		// Icons and text inside take onBackground by default unless they set their own colour.
		CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground) {
			content()
		}
	}
}

@Composable
fun ToggleSwitch(
	checked: Boolean,
	onCheckedChange: ((Boolean) -> Unit)?,
	enabled: Boolean = true,
	modifier: Modifier = Modifier,
	checkedTrackColor: Color = AppTheme.colorsLocal.current.trackChecked
) {
	// The checked colour defaults from the theme but can be overridden per call; the unchecked
	// track always uses the theme's track colour.
	val track by animateColorAsState(if (checked) checkedTrackColor else AppTheme.colorsLocal.current.track, label = "track")
	// The knob is 27dp wide in a 51dp track. An offset of 2dp leaves a 2dp gap on the left, and
	// 22dp ends the knob at 49dp, leaving 2dp on the right. A damping ratio below 1 lets it
	// overshoot a little before settling.
	val knobOffset by animateDpAsState(if (checked) 22.dp else 2.dp, spring(dampingRatio = 0.7f, stiffness = 1500f))
	// With a null onCheckedChange no toggleable is added, so the switch only displays state, and
	// enabled only changes its alpha.
	Box(
		modifier
			.size(51.dp, 31.dp)
			.clip(CircleShape)
			.background(track)
			.let { if (onCheckedChange != null) it.toggleable(value = checked, enabled = enabled, role = Role.Switch, onValueChange = onCheckedChange) else it }
			.alpha(if (enabled) 1f else 0.5f)
	) {
		// knob: moved horizontally by the animated offset, centred vertically in the 31dp track
		Box(
			Modifier
				.offset { IntOffset(knobOffset.roundToPx(), 2.dp.roundToPx()) }
				.size(27.dp)
				.shadow(4.dp, CircleShape, ambientColor = Color.Black.copy(alpha = 0.25f), spotColor = Color.Black.copy(alpha = 0.25f))
				.clip(CircleShape)
				.background(Color.White)
				.border(0.5.dp, Color.Black.copy(alpha = 0.06f), CircleShape)
		)
	}
}

@Composable
fun ContentButton(
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
	loading: Boolean = false,
	content: @Composable RowScope.() -> Unit
) {
	val c = AppTheme.colorsLocal.current
	val interactionSource = remember { MutableInteractionSource() }
	// Clickable sits before padding, so the padded area is part of the touch target. Clicks are
	// off while loading, but the alpha only follows enabled, so a loading button stays fully
	// opaque.
	Row(
		modifier
			.scale(getPressScale(interactionSource))
			.heightIn(min = 44.dp)
			.shadow(6.dp, CircleShape, ambientColor = Color.Black.copy(alpha = 0.1f), spotColor = Color.Black.copy(alpha = 0.1f))
			.clip(CircleShape)
			.background(c.surface)
			.border(0.5.dp, c.border, CircleShape)
			.clickable(interactionSource = interactionSource, indication = null, enabled = enabled && !loading, role = Role.Button, onClick = onClick)
			.padding(contentPadding)
			.alpha(if (enabled) 1f else 0.35f),
		horizontalArrangement = Arrangement.Center,
		verticalAlignment = Alignment.CenterVertically
	) {
		CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground) {
			// While loading, a 16dp spinner replaces the content. The row keeps its 44dp minimum
			// height, but its width shrinks to the spinner plus padding.
			if (loading) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp) else content()
		}
	}
}

@Composable
fun SheetContainer(topPadding: Dp, content: @Composable BoxScope.() -> Unit) {
	// topPadding is applied outside the shadow and background, so the strip above the sheet stays
	// transparent. Only the two top corners are rounded.
	Box(
		Modifier
			.padding(top = topPadding)
			.shadow(24.dp, RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
			.clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
			.background(AppTheme.colorsLocal.current.background)
	) {
		content()
	}
}

@Composable
fun Chip(
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
	color: Color = AppTheme.colorsLocal.current.accent,
	loading: Boolean = false,
	content: @Composable RowScope.() -> Unit
) {
	val interactionSource = remember { MutableInteractionSource() }
	// Unlike the buttons, the chip has no shadow or border. It is filled with its colour at 12%
	// alpha, while the content and spinner use the full colour through LocalContentColor.
	Row(
		modifier
			.scale(getPressScale(interactionSource))
			.heightIn(min = 36.dp)
			.clip(CircleShape)
			.background(color.copy(alpha = 0.12f))
			.clickable(interactionSource = interactionSource, indication = null, enabled = enabled && !loading, role = Role.Button, onClick = onClick)
			.padding(contentPadding)
			.alpha(if (enabled) 1f else 0.4f),
		horizontalArrangement = Arrangement.Center,
		verticalAlignment = Alignment.CenterVertically
	) {
		CompositionLocalProvider(LocalContentColor provides color) {
			if (loading) CircularProgressIndicator(Modifier.size(16.dp), color = color, strokeWidth = 2.dp) else content()
		}
	}
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefreshableScreen(
	title: String?,
	onRefresh: suspend () -> Unit,
	actions: @Composable RowScope.() -> Unit = {},
	largeTitle: Boolean = false,
	topPadding: Dp = DefaultTopPadding,
	header: @Composable ColumnScope.() -> Unit,
	content: @Composable ColumnScope.() -> Unit
) {
	val scope = rememberCoroutineScope()
	val refreshing = remember { mutableStateOf(false) }
	val bottomInset = LocalBottomInset.current
	val scrollState = rememberScrollState()
	// derivedStateOf makes readers recompose only when the scroll position crosses zero, not on
	// every scrolled pixel.
	val scrolled = remember { derivedStateOf { scrollState.value > 0 } }
	ScrollStateEffect(scrolled.value)
	// The refresh runs in the composition's coroutine scope. The indicator is shown for as long as
	// the suspending onRefresh takes, and is cleared after it returns.
	PullToRefreshBox(
		isRefreshing = refreshing.value,
		onRefresh = {
			scope.launch {
				refreshing.value = true
				onRefresh()
				refreshing.value = false
			}
		},
		modifier = Modifier.fillMaxSize().background(AppTheme.colorsLocal.current.background)
	) {
		// Padding is applied after verticalScroll, so the top and bottom space scrolls along with
		// the content instead of staying fixed.
		Column(
			Modifier
				.fillMaxSize()
				.verticalScroll(scrollState)
				.padding(top = topPadding, bottom = bottomInset)
		) {
			header()
			content()
		}
		// Drawn after the Column in the same box, the bar sits on top of the scrolling content.
		// With largeTitle, the bar shows no title until the page is scrolled. No onClick is
		// passed, so it never shows a leading button.
		Section(title = if (largeTitle && !scrolled.value) null else title, onClick = null, content = actions)
	}
}

@Composable
fun Section(title: String?, onClick: (() -> Unit)?, subtitle: String? = null, content: @Composable RowScope.() -> Unit) {
	// Three layers share this 60dp box: a leading button at the start, the title centred on the
	// whole box, and the actions at the end. The title is centred regardless of how wide the side
	// content is.
	Box(Modifier.fillMaxWidth().height(60.dp).padding(horizontal = 16.dp)) {
		Row(Modifier.align(Alignment.CenterStart), verticalAlignment = Alignment.CenterVertically) {
			// A non-null onClick with a subtitle gives a text button, and one without a subtitle
			// gives a back-arrow icon button. A null onClick leaves the start empty.
			if (onClick != null) {
				if (subtitle != null) {
					ContentButton(onClick = onClick) {
						Text(subtitle)
					}
				} else {
					IconButton(onClick = onClick) {
						Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
					}
				}
			}
		}
		if (title != null) {
			// The title is capped at 200dp and ellipsized on one line, which keeps it off the
			// sides for typical side widths.
			Text(
				title,
				modifier = Modifier.align(Alignment.Center).widthIn(max = 200.dp),
				fontSize = 17.sp,
				fontWeight = FontWeight.SemiBold,
				textAlign = TextAlign.Center,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1
			)
		}
		Row(
			Modifier.align(Alignment.CenterEnd),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			content()
		}
	}
}

// Grows from 72dp to 96dp as the font scale goes from 1 to 2.
@Composable
fun topBarHeight(): Dp = ((LocalDensity.current.fontScale.coerceIn(1f, 2f) - 1f) * 24 + 72).dp

// Scale that shrinks slightly while the element is pressed.
@Composable
fun getPressScale(interactionSource: MutableInteractionSource): Float {
	val pressed by interactionSource.collectIsPressedAsState()
	// Pressing scales to 0.94, so a 44dp button renders at about 41.4dp. The spring animates both
	// ways, so release eases back to 1.
	val scale by animateFloatAsState(if (pressed) 0.94f else 1f, spring(stiffness = 400f), label = "press")
	return scale
}
