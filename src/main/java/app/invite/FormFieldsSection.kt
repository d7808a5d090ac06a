/*
 * Renders one of four form sections inside a column, chosen by caseIndex. Every section is backed
 * by the same two state holders, whose value types depend on the case: two strings for case 0, a
 * string and a MeetupCategory for case 1, two booleans for case 2, and holders passed to
 * FlagSetter for every other index. Change handlers are built from the holders and cached in the
 * composer's remembered slots. Cases 0 and 2 rebuild a handler when its holder instance changes,
 * while case 1 and the last case build each handler once. The casts of each holder's value must
 * match the chosen case.
 */
package app.invite

import O.a2_2
import O.k1_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.blocking.ReportFieldSetter
import app.editing.TextStateUpdater
import app.meetup.ui.FlagSetter
import app.meetup2.MeetupCategory
import app.invite.InviteScreensKt
import app.theme.AppTheme
import app.theme.MeetupColors
import app.ui2.AvailabilityScreensKt
import app.ui2.MeetupScreens
import l0.r_2
import r6.m_2
import z.W_2

/**
 * The cases for 0, 1 and 2 are explicit. Any other index renders the sign-out and delete-account
 * rows.
 */
class FormFieldsSection(
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
    private val caseIndex: Int,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // This cast assumes the holder contains a String. Any other value throws
                    // ClassCastException.
                    val value = firstState.value as String
                    val colors = InviteScreensKt.textFieldColors(composer)
                    val modifier = c_2.c(Modifier, 1.0f)
                    val keyboardOptions = W_2(3, 0, 0, 126)
                    // Checking the holder instance lets a new holder get a new updater. Without
                    // the check, the cached updater would keep writing to the old holder.
                    val firstChanged = composer.changed(firstState)
                    var onFirstChange = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (firstChanged || onFirstChange == empty) {
                        onFirstChange = TextStateUpdater(firstState, 12)
                        composer.updateRememberedValue(onFirstChange)
                    }
                    a2_2.a(value, onFirstChange as (String) -> Unit, modifier, false, null, FormFieldsSectionLabels.Name, null, null, keyboardOptions, null, true, 0, 0, null, colors, composer, 12583296, 12779520, 4030328)
                    // The theme's divider colour, read from AppTheme.LocalColors, is passed to
                    // k1_2.c between the two text fields.
                    k1_2.c(b_2.l(Modifier, 16f, 0.0f, 0.0f, 0.0f, 14), 0.0f, (composer.consume(AppTheme.LocalColors) as MeetupColors).divider, composer, 6, 2)
                    val secondValue = secondState.value as String
                    val secondColors = InviteScreensKt.textFieldColors(composer)
                    val secondModifier = c_2.c(Modifier, 1.0f)
                    val secondChanged = composer.changed(secondState)
                    var onSecondChange = composer.rememberedValue()
                    if (secondChanged || onSecondChange == empty) {
                        onSecondChange = TextStateUpdater(secondState, 13)
                        composer.updateRememberedValue(onSecondChange)
                    }
                    a2_2.a(secondValue, onSecondChange as (String) -> Unit, secondModifier, false, null, FormFieldsSectionLabels.Email, null, null, null, null, false, 3, 1, null, secondColors, composer, 12583296, 905969664, 3407736)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }

            1 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val value = firstState.value as String
                    val colors = InviteScreensKt.textFieldColors(composer)
                    val modifier = c_2.c(Modifier, 1.0f)
                    // This case has no change check. The updater captures firstState on first
                    // composition and keeps it for as long as the remembered slot lives.
                    var onFirstChange = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (onFirstChange == empty) {
                        onFirstChange = TextStateUpdater(firstState, 19)
                        composer.updateRememberedValue(onFirstChange)
                    }
                    a2_2.a(
                        value,
                        onFirstChange as (String) -> Unit,
                        modifier,
                        false,
                        null,
                        FormFieldsSectionLabels.Rank,
                        null,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        colors,
                        composer,
                        12583344,
                        12582912,
                        4063096
                    )
                    AvailabilityScreensKt.sectionSpacer(0, composer)
                    // The picker is offered every MeetupCategory entry, in declaration order. The
                    // current selection is read from secondState.
                    val categories = MeetupCategory.entries
                    val selectedCategory = secondState.value as MeetupCategory
                    var labelFormatter = composer.rememberedValue()
                    if (labelFormatter == empty) {
                        // The formatter has no inputs, so it is created once by m_2 and reused on
                        // every recomposition.
                        labelFormatter = m_2(16)
                        composer.updateRememberedValue(labelFormatter)
                    }
                    val categoryLabel = labelFormatter as (MeetupCategory) -> String
                    // Like the text updater above, the category setter is built once and keeps the
                    // secondState holder it first saw.
                    var onCategoryChange = composer.rememberedValue()
                    if (onCategoryChange == empty) {
                        onCategoryChange = TextStateUpdater(secondState, 20)
                        composer.updateRememberedValue(onCategoryChange)
                    }
                    MeetupScreens.optionPicker("Getränk", categories, selectedCategory, categoryLabel, onCategoryChange as (MeetupCategory) -> Unit, composer, 27654)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }

            2 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Both checkboxes read their checked state from the Boolean holders. Each
                    // setter is rebuilt when its holder instance changes.
                    val firstChecked = firstState.value as Boolean
                    val firstChanged = composer.changed(firstState)
                    var onFirstChange = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (firstChanged || onFirstChange == empty) {
                        onFirstChange = ReportFieldSetter(firstState, 1)
                        composer.updateRememberedValue(onFirstChange)
                    }
                    // This first checkbox confirms the user is at least 18. The second one accepts
                    // the terms of use.
                    AvailabilityScreensKt.checkboxRow("Ich bin mindestens 18 Jahre alt.", firstChecked, false, onFirstChange as (Boolean) -> Unit, composer, 6)
                    AvailabilityScreensKt.sectionSpacer(0, composer)
                    val secondChecked = secondState.value as Boolean
                    val secondChanged = composer.changed(secondState)
                    var onSecondChange = composer.rememberedValue()
                    if (secondChanged || onSecondChange == empty) {
                        onSecondChange = ReportFieldSetter(secondState, 2)
                        composer.updateRememberedValue(onSecondChange)
                    }
                    AvailabilityScreensKt.checkboxRow("Ich akzeptiere die Nutzungsbedingungen. Beleidigende oder unangemessene Inhalte sind nicht erlaubt.", secondChecked, false, onSecondChange as (Boolean) -> Unit, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }

            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Both row handlers are FlagSetter instances built once per composition slot,
                    // capturing firstState and secondState respectively.
                    var onFirstClick = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (onFirstClick == empty) {
                        onFirstClick = FlagSetter(firstState, 4)
                        composer.updateRememberedValue(onFirstClick)
                    }
                    AvailabilityScreensKt.actionRow("Abmelden", null, false, onFirstClick as () -> Unit, composer, 24582, 14)
                    AvailabilityScreensKt.sectionSpacer(0, composer)
                    // Only the account-deletion row gets a colour, which is derived from the
                    // theme's destructive colour through r_2. The sign-out row passes null.
                    val destructiveColor = (composer.consume(AppTheme.LocalColors) as MeetupColors).destructive
                    val buttonColor = r_2(destructiveColor)
                    var onSecondClick = composer.rememberedValue()
                    if (onSecondClick == empty) {
                        onSecondClick = FlagSetter(secondState, 5)
                        composer.updateRememberedValue(onSecondClick)
                    }
                    AvailabilityScreensKt.actionRow("Konto und alle Daten löschen", buttonColor, false, onSecondClick as () -> Unit, composer, 24582, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
        }
    }
}
