package app.ui2

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowInsetsControllerCompat
import app.theme.AppTheme
import app.theme.LocalAppColors

/*
 * The form fields and buttons the sign-in, terms and profile screens call, under the names their
 * callers use.
 */

/** Text field on the sign-in backdrop: white text and outline, the label above the text. */
@Composable
fun FormTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle(fontSize = 17.sp),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        textStyle = textStyle,
        singleLine = true,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        shape = RoundedCornerShape(14.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            focusedBorderColor = Color.White,
            unfocusedBorderColor = Color.White.copy(alpha = 0.6f),
            focusedLabelColor = Color.White,
            unfocusedLabelColor = Color.White.copy(alpha = 0.8f),
            cursorColor = Color.White,
        ),
    )
}

/** Full-width white button on the sign-in backdrop; a spinner replaces the text while loading. */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().heightIn(min = 50.dp),
        enabled = enabled && !loading,
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = AppTheme.colorsLocal.current.accent,
            disabledContainerColor = Color.White.copy(alpha = 0.35f),
            disabledContentColor = Color.White,
        ),
    ) {
        if (loading) CircularProgressIndicator(Modifier.size(22.dp), strokeWidth = 2.dp)
        else Text(text, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Plain text button in white, for the secondary choices on the sign-in backdrop. */
@Composable
fun LinkButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
    }
}

/** Rounded button of the palette's accent (or [containerColor]) that holds its own content. */
@Composable
fun PillButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color? = null,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
    content: @Composable () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(50),
        contentPadding = contentPadding,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor ?: AppTheme.colorsLocal.current.accent,
            contentColor = Color.White,
        ),
    ) { content() }
}

/** The screen's main button: full width in the accent colour, a spinner while [loading]. */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    content: @Composable () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().heightIn(min = 50.dp),
        enabled = enabled && !loading,
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colorsLocal.current.accent,
            contentColor = Color.White,
        ),
    ) {
        if (loading) CircularProgressIndicator(Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp)
        else content()
    }
}

/** [PrimaryButton] with a text (and an optional icon before it). */
@Composable
fun PrimaryButton(
    text: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    loading: Boolean = false,
) {
    PrimaryButton(onClick, modifier, enabled, loading) {
        if (icon != null) Icon(icon, null, Modifier.padding(end = 8.dp).size(20.dp))
        Text(text.orEmpty(), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Text button in the secondary text colour (the intro's "Überspringen"). */
@Composable
fun SecondaryTextButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text, color = Color.White.copy(alpha = 0.85f), fontSize = 15.sp, fontWeight = FontWeight.Medium)
    }
}

/** Sets whether the system bars draw dark icons (true: light bars, dark icons). */
@Composable
fun lightSystemBars(light: Boolean) {
    val view = LocalView.current
    var context = view.context
    while (context is ContextWrapper && context !is Activity) context = context.baseContext
    val window = (context as? Activity)?.window ?: return
    DisposableEffect(light) {
        val controller = WindowInsetsControllerCompat(window, view)
        controller.isAppearanceLightStatusBars = light
        controller.isAppearanceLightNavigationBars = light
        onDispose { }
    }
}

/** The backdrop of the sign-in and intro screens: the palette's gradient behind the content. */
@Composable
fun screenSurface(modifier: Modifier? = null, content: @Composable BoxScope.() -> Unit) {
    val colors = AppTheme.colorsLocal.current
    Box(
        (modifier ?: Modifier)
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(colors.gradientStart, colors.gradientEnd))),
        content = content,
    )
}

/**
 * A screen with a title bar (the [backLabel] button when [onBack] is given), scrolling content and a
 * bottom bar that stays above the keyboard: [showTitledItem] under the name the profile form's
 * specification uses.
 */
@Composable
fun screenWithTopBar(
    title: String,
    onBack: (() -> Unit)?,
    backLabel: String,
    bottomBar: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) = showTitledItem(title, onBack, backLabel, bottom = bottomBar, content = content)

@Composable
fun showText(
    text: String,
    modifier: Modifier = Modifier,
    size: Int = 13,
    textAlign: TextAlign? = null,
    color: Color? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color ?: LocalAppColors.current.textTertiary,
        fontSize = size.sp,
        textAlign = textAlign,
        lineHeight = (size + 4).sp,
    )
}

/** A checkbox with its text; the whole row toggles it. */
@Composable
fun checkboxRow(text: String, checked: Boolean, enabled: Boolean = true, onCheckedChange: (Boolean) -> Unit) {
    val colors = AppTheme.colorsLocal.current
    Row(
        Modifier.fillMaxWidth().clickable(enabled = enabled) { onCheckedChange(!checked) }.padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
        Text(text, color = colors.textPrimary, fontSize = 15.sp)
    }
}

/**
 * Exposed to Java callers as a static field without a getter.
 */
@JvmField
val entries = ArrayList<Any>()

/** Top padding of RefreshableScreen's content: the height of its Section bar. */
val DefaultTopPadding = 60.dp

/**
 * The system bars of a RefreshableScreen: dark icons on the light theme, whether or not its content
 * is [scrolled] under the bar.
 */
@Composable
fun ScrollStateEffect(scrolled: Boolean) = lightSystemBars(!isSystemInDarkTheme())

// True when the screen is shown inside a sheet instead of full screen.
val LocalInSheet = staticCompositionLocalOf { false }

@Composable
fun showDivider() {
    HorizontalDivider(
        modifier = Modifier.padding(start = 16.dp),
        thickness = 0.5.dp,
        color = LocalAppColors.current.separator,
    )
}

@Composable
fun showCard(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null, content: @Composable RowScope.() -> Unit) {
    val base = modifier.fillMaxWidth()
    Row(
        modifier = (if (onClick != null) base.clickable(onClick = onClick) else base)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .heightIn(min = 28.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
fun showIconButton(title: String, icon: ImageVector? = null, subtitle: String? = null, onClick: () -> Unit) {
    showCard(onClick = onClick) {
        if (icon != null) {
            Icon(icon, contentDescription = null, tint = LocalAppColors.current.accent)
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(title)
            if (subtitle != null) {
                showText(subtitle)
            }
        }
    }
}

@Composable
fun showTitledItem(
    title: String,
    onBack: (() -> Unit)?,
    subtitle: String? = null,
    actions: @Composable RowScope.() -> Unit = {},
    scrollable: Boolean = true,
    bottom: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val insideSheet = LocalInSheet.current
    val bottomBarHeight = LocalBottomInset.current
    Box(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background)) {
        Column(
            modifier = if (insideSheet) {
                Modifier.fillMaxSize().padding(top = 6.dp)
            } else {
                Modifier.fillMaxSize().statusBarsPadding()
            },
        ) {
            Section(title, onBack, subtitle, actions)
            // imePadding comes before verticalScroll, so content hidden by the keyboard can still
            // be scrolled into view. With a bottom slot, that slot alone takes the keyboard's height.
            var scrollArea = Modifier.weight(1f).fillMaxWidth().then(if (bottom == null) Modifier.imePadding() else Modifier)
            if (scrollable) {
                scrollArea = scrollArea.verticalScroll(rememberScrollState())
            }
            val padded = scrollArea
                .padding(horizontal = 16.dp)
                .padding(top = 4.dp, bottom = if (scrollable) 24.dp + bottomBarHeight else 0.dp)
            Column(
                modifier = if (bottomBarHeight == 0.dp) padded.navigationBarsPadding() else padded,
                verticalArrangement = Arrangement.spacedBy(20.dp),
                content = content,
            )
            // The bottom slot stays under the scrolling content, above the keyboard and the tab row.
            if (bottom != null) {
                Column(Modifier.fillMaxWidth().imePadding().navigationBarsPadding().padding(16.dp).padding(bottom = bottomBarHeight), content = bottom)
            }
        }
    }
}
