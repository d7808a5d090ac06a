/*
 * Holds the app's palette as a data class that AppTheme passes down through a composition local,
 * together with alias properties, local accessors and font accessors that all lead back to the
 * same AppTheme values. Only the constructor slots carry colour data. Each alias is a getter that
 * reads one slot, so changing a slot in a copy changes every alias that reads it. The composition
 * locals and font families are getters too, so they read AppTheme afresh on each access.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/**
 * The app's palette: AppTheme.lightColors and darkColors fill these slots by position. The files
 * read it under several names; the ones that aren't slots point at the slot they stand for.
 */
data class MeetupColors(
  val accent: Color,
  val accentSecondary: Color,
  val gradientStart: Color,
  val gradientEnd: Color,
  val accentBackground: Color,
  val highlight: Color,
  val warning: Color,
  val highlightBackground: Color,
  val success: Color,
  val successBackground: Color,
  val textPrimary: Color,
  val textSecondary: Color,
  val background: Color,
  val surface: Color,
  val surfaceLow: Color,
  val divider: Color,
  val separator: Color,
  val sheetBackground: Color,
  val shadow: Color,
  val input: Color,
  val liveIndicator: Color,
  val textTertiary: Color,
  val mutedText: Color,
  val onBackground: Color,
  val orange: Color,
  val pink: Color,
  val coral: Color,
  val brown: Color,
  val teal: Color,
  val green: Color,
  val error: Color,
  val purple: Color,
  val primary: Color,
  val gray: Color,
  val firstCategoryContent: Color,
  val firstCategorySurface: Color,
  val secondCategoryContent: Color,
  val secondCategorySurface: Color,
  val thirdCategoryContent: Color,
  val thirdCategorySurface: Color,
  val fourthCategoryContent: Color,
  val fourthCategorySurface: Color,
  val fifthCategoryContent: Color,
  val fifthCategorySurface: Color,
  val blue: Color,
  val indigo: Color,
  val link: Color,
  val mint: Color,
  val amber: Color,
  val rose: Color,
  val gold: Color,
) {
  /**
   * These aliases are getters with no backing field. They are not constructor properties, so
   * equals, hashCode, copy and the component functions ignore them, and copy(error = x) changes
   * danger, destructive and errorColor along with error.
   */
  val danger get() = error
  val destructive get() = error
  val errorColor get() = error
  val fg get() = textPrimary
  val text get() = textPrimary
  val primaryText get() = textPrimary
  val title get() = textPrimary
  val content get() = textPrimary
  val onSurface get() = textPrimary
  val secondaryText get() = textSecondary
  val mutedFg get() = textSecondary
  val muted get() = textSecondary
  val onMuted get() = textSecondary
  val mutedContent get() = textSecondary
  val onSurfaceVariant get() = textSecondary
  val iconTint get() = textSecondary
  val bg get() = background
  val card get() = surface
  val surfaceVariant get() = surfaceLow
  val mutedBackground get() = surfaceLow
  val chipBackground get() = surfaceLow
  val controlBackground get() = input
  val track get() = input
  val trackChecked get() = accent
  val dividerColor get() = divider
  /**
   * onAccent is the only alias fixed to a constant. It stays white whatever the palette holds.
   */
  val onAccent get() = Color.White
  val onHighlight get() = warning
  val accentText get() = accent
  val iconBackground get() = accentBackground
  val avatarColor get() = accent
  val buttonColor get() = accent
  val accentColor get() = accent
  val emblem get() = accent
  val indicator get() = accent
  val highlightStart get() = highlight
  /**
   * highlightStart and highlightEnd read two different slots, highlight and coral, so a gradient
   * drawn from them changes when either slot changes.
   */
  val highlightEnd get() = coral
  val border get() = divider
  val selectedBackground get() = accentBackground

  companion object {
    /** `MeetupColors.current` reads the palette that AppTheme.ThemeContent provides. */
    val current: MeetupColors
      @Composable @ReadOnlyComposable get() = AppTheme.colorsLocal.current
  }
}

/**
 * This is a typealias, so AppColors and MeetupColors are one type and their values need no
 * conversion.
 */
typealias AppColors = MeetupColors

/**
 * All three names return the same CompositionLocal object, so providing a palette through any one
 * of them provides it to all three.
 */
val LocalAppColors get() = AppTheme.colorsLocal
val LocalMeetupColors get() = AppTheme.colorsLocal
val LocalColors get() = AppTheme.colorsLocal

/** Body font (the Inter resource fonts). */
val AppFontFamily: FontFamily get() = AppTheme.labelStyles

/** Display and heading font. */
val DisplayFontFamily: FontFamily get() = AppTheme.borderStyles
/**
 * Without this JvmName, displayFontFamily and DisplayFontFamily would both compile to a JVM getter
 * named getDisplayFontFamily and clash.
 */
@get:JvmName("getDisplayFontFamilyLowerCase")
val displayFontFamily: FontFamily get() = AppTheme.borderStyles
/**
 * Like DisplayFontFamily, these return AppTheme.borderStyles, so all the heading names share one
 * font family.
 */
val HeadingFontFamily: FontFamily get() = AppTheme.borderStyles
val HeadingFont: FontFamily get() = AppTheme.borderStyles
val SkyFontFamily: FontFamily get() = AppTheme.borderStyles

/**
 * body and main read labelStyles, while title reads borderStyles, which is the same family as the
 * top-level display names.
 */
object AppFonts {
  val main: FontFamily get() = AppTheme.labelStyles
  val body: FontFamily get() = AppTheme.labelStyles
  val title: FontFamily get() = AppTheme.borderStyles
}

object MeetupFonts {
  /**
   * Unlike the getters above, this is a stored value set once when the object is initialised, and
   * it does not come from AppTheme.
   */
  val mono: FontFamily = FontFamily.Monospace
}

/** Avatar colour by its key (`User.avatarColor`). */
@Composable
fun userColor(key: String): Color = AppTheme.colorByName(key)
