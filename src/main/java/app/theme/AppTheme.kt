/*
 * Builds the app's visual theme from two fixed custom palettes, two font families, a Material 3
 * type scale and a shape set, which ThemeContent then combines. ThemeContent picks the light or
 * dark palette from the system setting, maps part of it onto a Material color scheme and publishes
 * the full palette through colorsLocal. Composables inside it can then read either MaterialTheme
 * or the custom palette. The helpers colorByName, surfaceColor and onSurfaceColor read
 * colorsLocal.current, so they depend on that provider or on the local's light default. Property
 * initializers in the object run top to bottom, which is why the font families come before
 * textStyles.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.meetup2.MeetupCategory

object AppTheme {

  /**
   * Each value is a 32-bit ARGB color passed positionally to MeetupColors, so argument order
   * decides which palette slot each color fills; values above Int.MAX_VALUE need the L suffix to
   * reach the Long overload, while smaller ones use the Int overload with the same meaning.
   */
  val lightColors =
    MeetupColors(
      Color(4279010046L),
      Color(4282596568L),
      Color(4280249330L),
      Color(4282596568L),
      Color(4292667391L),
      Color(4294942554L),
      Color(4289219592L),
      Color(4294963424L),
      Color(4279859787L),
      Color(4293129964L),
      Color(4279902006L),
      Color(4284113536L),
      Color(4294244092L),
      Color(4294967295L),
      Color(4294046714L),
      Color(526017152),
      Color(526017152),
      Color(4076863487L),
      Color(335544320),
      Color(4293125872L),
      Color(4281648985L),
      Color(4284113536L),
      Color(2572837504L),
      Color(4279902006L),
      Color(4289219592L),
      Color(4288424547L),
      Color(4290264330L),
      Color(4286205491L),
      Color(4278942305L),
      Color(4279859787L),
      Color(4294916912L),
      Color(4282596568L),
      Color(4279010046L),
      Color(4284113536L),
      Color(4287582976L),
      Color(4294963670L),
      Color(4288424547L),
      Color(4294764529L),
      Color(4290264330L),
      Color(4294961887L),
      Color(4286205491L),
      Color(4294240994L),
      Color(4278942305L),
      Color(4292867566L),
      Color(4278872790L),
      Color(4282596568L),
      Color(4280246220L),
      Color(4278942305L),
      Color(4289219592L),
      Color(4288424547L),
      Color(4287582976L),
    )

  /**
   * Matches lightColors slot for slot, so a new MeetupColors parameter has to be added at the same
   * position in both lists.
   */
  val darkColors =
    MeetupColors(
      Color(4282227711L),
      Color(4285228784L),
      Color(4280171151L),
      Color(4280951920L),
      Color(4279968592L),
      Color(4294946913L),
      Color(4294946913L),
      Color(4282000658L),
      Color(4284470157L),
      Color(4279382564L),
      Color(4293849599L),
      Color(4288916425L),
      Color(4278914587L),
      Color(4279638832L),
      Color(4280165440L),
      Color(1034136521),
      Color(866364361),
      Color(4061535024L),
      Color(536870911),
      Color(4281021010L),
      Color(4281389400L),
      Color(4288916425L),
      Color(2577640393L),
      Color(4293849599L),
      Color(4294946913L),
      Color(4294941643L),
      Color(4294942318L),
      Color(4293115034L),
      Color(4284670914L),
      Color(4284470157L),
      Color(4294919482L),
      Color(4287992319L),
      Color(4282227711L),
      Color(4288916425L),
      Color(4294952043L),
      Color(4282001936L),
      Color(4294941643L),
      Color(4281997352L),
      Color(4294942318L),
      Color(4282195988L),
      Color(4293115034L),
      Color(4281345309L),
      Color(4284670914L),
      Color(4279382826L),
      Color(4284133119L),
      Color(4287992319L),
      Color(4287546367L),
      Color(4284670914L),
      Color(4294946913L),
      Color(4294941643L),
      Color(4294952043L),
    )

  /**
   * Reads outside any ThemeContent provider get the light palette from this default;
   * compositionLocalOf tracks its readers, so a palette swap recomposes only composables that read
   * current.
   */
  val colorsLocal: ProvidableCompositionLocal<MeetupColors> = compositionLocalOf { lightColors }

  // The other names the files use for the palette local and the fonts.
  val LocalColors get() = colorsLocal
  /**
   * Without this JVM name, the getters of localColors and LocalColors would both compile to
   * getLocalColors and clash.
   */
  @get:JvmName("getLocalColorsLowerCase")
  val localColors get() = colorsLocal
  val LocalAppColors get() = colorsLocal
  val LocalMeetupColors get() = colorsLocal
  val colors get() = colorsLocal
  /**
   * These are getters rather than stored fields, so they can name labelStyles and borderStyles
   * declared below without reading them before they are initialized.
   */
  val fontFamily get() = labelStyles
  val labelFont get() = labelStyles
  val titleFontFamily get() = borderStyles
  val headingFont get() = borderStyles
  val DisplayFontFamily get() = borderStyles

  /**
   * Each entry binds a font resource id to the weight it serves; defaultTextStyle uses this family
   * for the body styles and the smaller label styles.
   */
  val labelStyles: FontFamily = FontFamily(listOf(
    Font(2131099650, FontWeight.Normal),
    Font(2131099649, FontWeight.Medium),
    Font(2131099651, FontWeight.SemiBold),
    Font(2131099648, FontWeight.Bold)))

  // The display font was a downloadable font whose name the files don't give: the bold resource
  // font stands in for it at each of its weights.
  val borderStyles: FontFamily = 2131099648.let { source ->
    FontFamily(listOf(
      Font(source, FontWeight.Medium),
      Font(source, FontWeight.SemiBold),
      Font(source, FontWeight.Bold),
      Font(source, FontWeight.ExtraBold),
      Font(source, FontWeight.Black),
      Font(2131099651, FontWeight.SemiBold),
      Font(2131099648, FontWeight.Bold)))
  }

  /**
   * Arguments follow Material 3's Typography order of display, headline, title, body and then
   * label, three sizes each. Display, headline, title and labelLarge use borderStyles, while body,
   * labelMedium and labelSmall use labelStyles through defaultTextStyle. This initializer must
   * stay below both families, since it reads them while the object is initializing.
   */
  val textStyles: Typography = Typography(
    createTextStyle(34, FontWeight.ExtraBold, 41, -0.4f, borderStyles),
    createTextStyle(28, FontWeight.ExtraBold, 34, -0.3f, borderStyles),
    createTextStyle(22, FontWeight.Bold, 28, -0.2f, borderStyles),
    createTextStyle(28, FontWeight.ExtraBold, 34, -0.3f, borderStyles),
    createTextStyle(22, FontWeight.Bold, 28, -0.2f, borderStyles),
    createTextStyle(20, FontWeight.Bold, 25, -0.2f, borderStyles),
    createTextStyle(17, FontWeight.Bold, 22, -0.1f, borderStyles),
    createTextStyle(16, FontWeight.Bold, 21, -0.1f, borderStyles),
    createTextStyle(14, FontWeight.Bold, 19, 0f, borderStyles),
    defaultTextStyle(16, FontWeight.Normal, 22, -0.2f),
    defaultTextStyle(15, FontWeight.Normal, 20, -0.2f),
    defaultTextStyle(13, FontWeight.Normal, 18, -0.1f),
    createTextStyle(15, FontWeight.Bold, 20, 0f, borderStyles),
    defaultTextStyle(12, FontWeight.Medium, 16, 0f),
    defaultTextStyle(11, FontWeight.Medium, 13, 0f))

  /**
   * In Material 3 order, extraSmall and small get 14 dp corners, then medium gets 18, large 22 and
   * extraLarge 28.
   */
  val dimensions: Shapes = Shapes(RoundedCornerShape(14.dp),
    RoundedCornerShape(14.dp),
    RoundedCornerShape(18.dp),
    RoundedCornerShape(22.dp),
    RoundedCornerShape(28.dp))

  @Composable
  fun ThemeContent(content: @Composable (() -> Unit)) {
    // Read during composition, so switching the system theme recomposes this and swaps both the
    // palette and the color scheme.
    val isSystemDark = isSystemInDarkTheme()
    // The default dark Material scheme supplies every dark role the custom palette does not; it is
    // built on each composition, in light mode too.
    val NightColors = darkColorScheme()
    val colors = if (isSystemDark) darkColors else lightColors

    val colorScheme = if (isSystemDark) {
      // Positional arguments follow darkColorScheme's parameter order, so shifting one reassigns
      // every later role. The custom palette fills primary, background, onBackground, surface,
      // onSurface, surfaceTint, error, surfaceContainerHigh, surfaceContainerHighest and
      // surfaceContainerLow.
      darkColorScheme(colors.primary, Color.White, NightColors.primaryContainer,
        NightColors.onPrimaryContainer, NightColors.inversePrimary, NightColors.secondary,
        NightColors.onSecondary, NightColors.secondaryContainer, NightColors.onSecondaryContainer,
        NightColors.tertiary, NightColors.onTertiary, NightColors.tertiaryContainer,
        NightColors.onTertiaryContainer, colors.background, colors.onBackground,
        colors.surface, colors.onBackground, NightColors.surfaceVariant,
        NightColors.onSurfaceVariant, colors.primary, NightColors.inverseSurface,
        NightColors.inverseOnSurface, colors.error, NightColors.onError,
        NightColors.errorContainer, NightColors.onErrorContainer, NightColors.outline,
        NightColors.outlineVariant, NightColors.scrim, NightColors.surfaceBright,
        NightColors.surfaceContainer, colors.surface, colors.surface,
        colors.surfaceLow, NightColors.surfaceContainerLowest, NightColors.surfaceDim)
    } else {
      // Named arguments are used here, so any role not listed keeps lightColorScheme's default,
      // and surface takes the palette's background rather than its surface.
      lightColorScheme(primary = colors.primary, onPrimary = Color.White, background = colors.background,
        onBackground = colors.onBackground, surface = colors.background, onSurface = colors.onBackground,
        error = colors.error, surfaceContainer = colors.surface, surfaceContainerHigh = colors.surface,
        surfaceContainerHighest = colors.surfaceLow, surfaceContainerLow = colors.surface)
    }
    // The provider wraps MaterialTheme so content sees the same palette through colorsLocal as the
    // one mapped into colorScheme.
    CompositionLocalProvider(colorsLocal provides colors) {
      MaterialTheme(colorScheme = colorScheme, shapes = dimensions, typography = textStyles, content = content)
    }
  }

  @Composable
  fun colorByName(name: String): Color {
    // lowercase() ignores the device locale, so "TEAL" gives teal on any locale; a name with no
    // branch, such as "red", gets blue.
    return when (name.lowercase()) {
      "blue" -> colorsLocal.current.blue
      "green" -> colorsLocal.current.green
      "orange" -> colorsLocal.current.orange
      "pink" -> colorsLocal.current.pink
      "purple" -> colorsLocal.current.purple
      "indigo" -> colorsLocal.current.indigo
      "teal" -> colorsLocal.current.teal
      else -> colorsLocal.current.blue
    }
  }

  @Composable
  fun MeetupCategory.surfaceColor(): Color {
    // Colors are chosen by declaration position in MeetupCategory, so reordering its constants
    // swaps their colors, and a sixth constant would throw NoWhenBranchMatchedException here.
    return when (ordinal) {
      0 -> colorsLocal.current.firstCategorySurface
      1 -> colorsLocal.current.secondCategorySurface
      2 -> colorsLocal.current.thirdCategorySurface
      3 -> colorsLocal.current.fourthCategorySurface
      4 -> colorsLocal.current.fifthCategorySurface
      else -> throw NoWhenBranchMatchedException()
    }
  }

  @Composable
  fun MeetupCategory.onSurfaceColor(): Color {
    // Mirrors surfaceColor ordinal for ordinal, giving the content color drawn on that category's
    // surface.
    return when (ordinal) {
      0 -> colorsLocal.current.firstCategoryContent
      1 -> colorsLocal.current.secondCategoryContent
      2 -> colorsLocal.current.thirdCategoryContent
      3 -> colorsLocal.current.fourthCategoryContent
      4 -> colorsLocal.current.fifthCategoryContent
      else -> throw NoWhenBranchMatchedException()
    }
  }

  /**
   * Turns plain numbers into sp units: for example 34, ExtraBold, 41, -0.4f gives a 34 sp
   * ExtraBold style with 41 sp line height and -0.4 sp tracking in the given family.
   */
  fun createTextStyle(
    fontSize: Int,
    fontWeight: FontWeight,
    lineHeight: Int,
    letterSpacing: Float,
    fontFamily: FontFamily,
  ): TextStyle {
    val size = fontSize.sp
    val height = lineHeight.sp
    // Letter spacing is also in sp.
    val spacing = letterSpacing.sp
    return TextStyle(fontSize = size, fontWeight = fontWeight, fontFamily = fontFamily, letterSpacing = spacing, lineHeight = height)
  }

  fun defaultTextStyle(
    fontSize: Int,
    fontWeight: FontWeight,
    lineHeight: Int,
    letterSpacing: Float = -0.2f,
  ): TextStyle {
    // Pins the family to labelStyles; every call in textStyles passes letterSpacing explicitly, so
    // the -0.2f default applies only when a caller omits it.
    return createTextStyle(fontSize, fontWeight, lineHeight, letterSpacing, labelStyles)
  }
}
