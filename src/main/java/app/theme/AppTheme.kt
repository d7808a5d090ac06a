package app.theme

import androidx.compose.runtime.Composable
import app.imageload.LocalDefaults
import app.meetup2.MeetupCategory
import app.support2.ColorUtil
import app.support2.FontLoader
import app.support2.SystemTheme
import app.tasks.ScreenContent
import errors.UnhandledCaseException
import font.FontSet
import font.TypeFamily
import font.Weight
import graphics.ColorConstants
import graphics.Colors
import material.ColorSet
import material.ColorSets
import material.ShapeScale
import material.TypeScale
import palette.NightColors
import remotefont.FontSource
import remotefont.RemoteFont
import runtime.ComposableFactory
import runtime.ComposeUpdater
import shape.Corners
import text.StyleSpec

object AppTheme {

  /**
   * Arguments are positional, so lightColors and darkColors must list the same MeetupColors slots
   * in the same order.
   */
  val lightColors =
    MeetupColors(
      Colors.fromLong(4279010046L),
      Colors.fromLong(4282596568L),
      Colors.fromLong(4280249330L),
      Colors.fromLong(4282596568L),
      Colors.fromLong(4292667391L),
      Colors.fromLong(4294942554L),
      Colors.fromLong(4289219592L),
      Colors.fromLong(4294963424L),
      Colors.fromLong(4279859787L),
      Colors.fromLong(4293129964L),
      Colors.fromLong(4279902006L),
      Colors.fromLong(4284113536L),
      Colors.fromLong(4294244092L),
      Colors.fromLong(4294967295L),
      Colors.fromLong(4294046714L),
      Colors.fromInt(526017152),
      Colors.fromInt(526017152),
      Colors.fromLong(4076863487L),
      Colors.fromInt(335544320),
      Colors.fromLong(4293125872L),
      Colors.fromLong(4281648985L),
      Colors.fromLong(4284113536L),
      Colors.fromLong(2572837504L),
      Colors.fromLong(4279902006L),
      Colors.fromLong(4289219592L),
      Colors.fromLong(4288424547L),
      Colors.fromLong(4290264330L),
      Colors.fromLong(4286205491L),
      Colors.fromLong(4278942305L),
      Colors.fromLong(4279859787L),
      Colors.fromLong(4294916912L),
      Colors.fromLong(4282596568L),
      Colors.fromLong(4279010046L),
      Colors.fromLong(4284113536L),
      Colors.fromLong(4287582976L),
      Colors.fromLong(4294963670L),
      Colors.fromLong(4288424547L),
      Colors.fromLong(4294764529L),
      Colors.fromLong(4290264330L),
      Colors.fromLong(4294961887L),
      Colors.fromLong(4286205491L),
      Colors.fromLong(4294240994L),
      Colors.fromLong(4278942305L),
      Colors.fromLong(4292867566L),
      Colors.fromLong(4278872790L),
      Colors.fromLong(4282596568L),
      Colors.fromLong(4280246220L),
      Colors.fromLong(4278942305L),
      Colors.fromLong(4289219592L),
      Colors.fromLong(4288424547L),
      Colors.fromLong(4287582976L),
    )

  val darkColors =
    MeetupColors(
      Colors.fromLong(4282227711L),
      Colors.fromLong(4285228784L),
      Colors.fromLong(4280171151L),
      Colors.fromLong(4280951920L),
      Colors.fromLong(4279968592L),
      Colors.fromLong(4294946913L),
      Colors.fromLong(4294946913L),
      Colors.fromLong(4282000658L),
      Colors.fromLong(4284470157L),
      Colors.fromLong(4279382564L),
      Colors.fromLong(4293849599L),
      Colors.fromLong(4288916425L),
      Colors.fromLong(4278914587L),
      Colors.fromLong(4279638832L),
      Colors.fromLong(4280165440L),
      Colors.fromInt(1034136521),
      Colors.fromInt(866364361),
      Colors.fromLong(4061535024L),
      Colors.fromInt(536870911),
      Colors.fromLong(4281021010L),
      Colors.fromLong(4281389400L),
      Colors.fromLong(4288916425L),
      Colors.fromLong(2577640393L),
      Colors.fromLong(4293849599L),
      Colors.fromLong(4294946913L),
      Colors.fromLong(4294941643L),
      Colors.fromLong(4294942318L),
      Colors.fromLong(4293115034L),
      Colors.fromLong(4284670914L),
      Colors.fromLong(4284470157L),
      Colors.fromLong(4294919482L),
      Colors.fromLong(4287992319L),
      Colors.fromLong(4282227711L),
      Colors.fromLong(4288916425L),
      Colors.fromLong(4294952043L),
      Colors.fromLong(4282001936L),
      Colors.fromLong(4294941643L),
      Colors.fromLong(4281997352L),
      Colors.fromLong(4294942318L),
      Colors.fromLong(4282195988L),
      Colors.fromLong(4293115034L),
      Colors.fromLong(4281345309L),
      Colors.fromLong(4284670914L),
      Colors.fromLong(4279382826L),
      Colors.fromLong(4284133119L),
      Colors.fromLong(4287992319L),
      Colors.fromLong(4287546367L),
      Colors.fromLong(4284670914L),
      Colors.fromLong(4294946913L),
      Colors.fromLong(4294941643L),
      Colors.fromLong(4294952043L),
    )

  /**
   * ThemeContent provides the chosen palette through this local, and colorByName and the category
   * helpers read it, so they belong inside ThemeContent's content.
   */
  val colorsLocal: ComposableFactory<MeetupColors> = ComposableFactory(LocalDefaults(28))

  /**
   * Every style from defaultTextStyle uses these resource fonts.
   */
  val labelStyles: FontSet = FontSet(listOf(
    FontLoader.resourceFont(2131099650, Weight.regular),
    FontLoader.resourceFont(2131099649, Weight.medium),
    FontLoader.resourceFont(2131099651, Weight.semiBold),
    FontLoader.resourceFont(2131099648, Weight.bold)))

  // All remote fonts share one source.
  val borderStyles: FontSet = FontSource().let { source ->
    FontSet(listOf(
      RemoteFont(source, Weight.medium, true),
      RemoteFont(source, Weight.semiBold, true),
      RemoteFont(source, Weight.bold, true),
      RemoteFont(source, Weight.extraBold, true),
      RemoteFont(source, Weight.black, true),
      FontLoader.resourceFont(2131099651, Weight.semiBold),
      FontLoader.resourceFont(2131099648, Weight.bold)))
  }

  /**
   * Positional, so each entry fills the TypeScale slot at its index. The second and fourth entries
   * are identical, as are the third and fifth.
   */
  val textStyles: TypeScale = TypeScale(
    createTextStyle(34, Weight.extraBold, 41, -0.4f, borderStyles),
    createTextStyle(28, Weight.extraBold, 34, -0.3f, borderStyles),
    createTextStyle(22, Weight.bold, 28, -0.2f, borderStyles),
    createTextStyle(28, Weight.extraBold, 34, -0.3f, borderStyles),
    createTextStyle(22, Weight.bold, 28, -0.2f, borderStyles),
    createTextStyle(20, Weight.bold, 25, -0.2f, borderStyles),
    createTextStyle(17, Weight.bold, 22, -0.1f, borderStyles),
    createTextStyle(16, Weight.bold, 21, -0.1f, borderStyles),
    createTextStyle(14, Weight.bold, 19, 0f, borderStyles),
    defaultTextStyle(16, Weight.regular, 22, -0.2f),
    defaultTextStyle(15, Weight.regular, 20, -0.2f),
    defaultTextStyle(13, Weight.regular, 18, -0.1f),
    createTextStyle(15, Weight.bold, 20, 0f, borderStyles),
    defaultTextStyle(12, Weight.medium, 16, 0f),
    defaultTextStyle(11, Weight.medium, 13, 0f))

  /**
   * The first two slots share the same 14f radius.
   */
  val dimensions: ShapeScale = ShapeScale(Corners.rounded(14f),
    Corners.rounded(14f),
    Corners.rounded(18f),
    Corners.rounded(22f),
    Corners.rounded(28f))

  @Composable
  fun ThemeContent(content: @Composable (() -> Unit)) {
    // One flag picks both the palette and the matching scheme, so the two can't disagree.
    val isSystemDark = SystemTheme.isDark()
    val colors = if (isSystemDark) darkColors else lightColors

    // Some palette values fill several slots here (onBackground twice, surface three times); the
    // other slots come from NightColors.
    val colorScheme = if (isSystemDark) {
      ColorSet(colors.primary, ColorConstants.contrast, NightColors.primaryContainer,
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
      // Unlike the dark branch, this is built from palette colors alone, plus
      // ColorConstants.contrast and two literal arguments.
      ColorSets.light(colors.primary, ColorConstants.contrast, colors.background,
        colors.onBackground, colors.background, colors.onBackground,
        colors.error, colors.surface, colors.surface,
        colors.surfaceLow, colors.surface, 1069424636, 12)
    }
    // The palette is provided around ScreenContent, so content reads the same colors the scheme
    // was built from.
    ComposeUpdater.provide(colorsLocal provides colors) {
      ScreenContent(colorScheme, colors, content)
    }
  }

  @Composable
  fun colorByName(name: String): Long {
    // Matching ignores case. String.lowercase() uses the root locale, so the result doesn't depend
    // on the device language. Unknown or empty names fall back to blue.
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
  fun MeetupCategory.surfaceColor(): Long {
    // Colors follow the declaration order of MeetupCategory, so reordering its entries changes
    // which category gets which color. Ordinals above 4 throw.
    return when (ordinal) {
      0 -> colorsLocal.current.firstCategorySurface
      1 -> colorsLocal.current.secondCategorySurface
      2 -> colorsLocal.current.thirdCategorySurface
      3 -> colorsLocal.current.fourthCategorySurface
      4 -> colorsLocal.current.fifthCategorySurface
      else -> throw UnhandledCaseException(0)
    }
  }

  @Composable
  fun MeetupCategory.onSurfaceColor(): Long {
    // Must stay index-for-index with surfaceColor so each category's content matches its surface.
    return when (ordinal) {
      0 -> colorsLocal.current.firstCategoryContent
      1 -> colorsLocal.current.secondCategoryContent
      2 -> colorsLocal.current.thirdCategoryContent
      3 -> colorsLocal.current.fourthCategoryContent
      4 -> colorsLocal.current.fifthCategoryContent
      else -> throw UnhandledCaseException(0)
    }
  }

  fun createTextStyle(
    fontSize: Int,
    fontWeight: Weight,
    lineHeight: Int,
    letterSpacing: Float,
    fontFamily: TypeFamily,
  ): StyleSpec {
    // Size and line height go through the same conversion. For example, (34, 41) gives a 34 size
    // and a 41 line height in the same units.
    val size = ColorUtil.toUnits(fontSize)
    val height = ColorUtil.toUnits(lineHeight)
    // Letter spacing is packed with its own unit argument, unlike size and height.
    val spacing = ColorUtil.packUnits(letterSpacing, 4294967296L)
    // The remaining fields are fixed, so every style in textStyles shares them.
    return StyleSpec(0L, size, fontWeight, fontFamily, spacing, 0, height, 16645977)
  }

  fun defaultTextStyle(
    fontSize: Int,
    fontWeight: Weight,
    lineHeight: Int,
    letterSpacing: Float = -0.2f,
  ): StyleSpec {
    // Always uses labelStyles. Callers that omit letterSpacing get -0.2f.
    return createTextStyle(fontSize, fontWeight, lineHeight, letterSpacing, labelStyles)
  }
}
