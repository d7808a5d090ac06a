/*
 * A single function object that serves as many different composable bodies and callbacks, selected
 * by kind. Two values are captured at construction, and the two invoke arguments carry either the
 * Composer and changed flags, a menu builder and Context, or a scroll target. Most kinds forward
 * straight to a composable, passing updateChangedFlags(1) or updateChangedFlags(49) as the changed
 * mask. The others check the changed flags first, or do their work inline (selection menu, scroll
 * accumulation). Each kind casts its captured values to fixed types, so the kind number and the
 * captured values must agree.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import app.circles.CircleButtonContent
import app.circles.CircleCard
import app.circles.RecurringMeetupRow
import app.contextmenu.MenuBuilder
import app.coroutine.TaskScope
import app.font.TextWeight
import app.gestures.ScrollHandle
import app.graphics.Tint
import app.layout.FieldContainer
import app.list.ItemData
import app.list.ItemRenderer
import app.material.ActionButton
import app.material.IconImage
import app.material.LocalContentTint
import app.material.TextLabel
import app.meetups.Invitation
import app.meetups.InvitationCard
import app.meetups.MeetupCard
import app.menu.MenuEntries
import app.menu.MenuState
import app.model.AppRepository
import app.model.Award
import app.model.CircleKind
import app.model.UserBadge
import app.profile.BadgeRow
import app.profile.InfoRow
import app.profile.ProfileMenu
import app.profile.SettingsRow
import app.res.sendIcon
import app.res.textSize
import app.selection.FieldState
import app.selection.SelectionManager
import app.selection.addSelectionMenuItems
import app.settings.SettingOption
import app.status.BusyState
import app.status.CheersCard
import app.status.LoadingSpinner
import app.text.TextSpan
import app.text.packSpan
import app.theme.AppColors
import app.theme.AppFontFamily
import app.theme.LocalAppColors
import com.lansania.einglas.data.Cheers
import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.RecurringMeetup
import com.lansania.einglas.data.User
import kotlin.jvm.internal.Ref

private class ContentLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : (Any?, Any?) -> Unit {

    /**
     * The flags argument is accepted but discarded; only kind, first and second are stored.
     */
    constructor(first: Any?, second: Any?, flags: Int, kind: Int) : this(kind, first, second)

    override fun invoke(param1: Any?, param2: Any?) {
        // Kind 20 and every number not matched below fall through to FieldContainer.
        when (kind) {
            0 -> MenuPopup(first as MenuState, second as MenuEntries, param1 as Composer, updateChangedFlags(1))
            1 -> (first as DrawableSlot).Content(second as Drawable, param1 as Composer, updateChangedFlags(49))
            2 -> {
                val manager = first as SelectionManager
                val scope = second as TaskScope
                val builder = param1 as MenuBuilder
                val context = param2 as Context
                // editableState.value is cast to Boolean, so that state must hold a Boolean when
                // the menu is built.
                val editable = manager.editableState.value as Boolean
                val text = manager.transformedText()?.text
                var span: TextSpan? = null
                val selection = manager.selection
                if (selection != null) {
                    // The selection packs its start offset in the high 32 bits and its end offset
                    // in the low 32 bits. For example, packed = (3 shl 32) or 7 gives start 3 and
                    // end 7. Both are mapped through toTransformed and packed again, so the menu
                    // gets offsets in the transformed text.
                    val packed = selection.packedValue
                    val mapping = manager.offsetMapping
                    span = TextSpan(
                        packSpan(
                            mapping.toTransformed((packed shr 32).toInt()),
                            mapping.toTransformed((packed and 0xffffffffL).toInt()),
                        )
                    )
                }
                // The span stays null when there is no selection, and the selection menu is built
                // without a range.
                addSelectionMenuItems(builder, context, editable, text, span, manager.menuState, SelectionMenuAction(manager, scope, context))
            }
            3 -> (first as ItemRenderer).Content(second as ItemData, param1 as Composer, updateChangedFlags(1))
            4 -> {
                val previous = first as Ref.FloatRef
                val scroller = second as ScrollHandle
                val target = param1 as Float
                // previous holds the position reached after the last call. Only the difference to
                // the new target is scrolled, and whatever scrollBy returns is added back.
                // Example: last 10, target 25 scrolls by 15. If scrollBy returns 15, previous
                // becomes 25; if it returns 5, previous becomes 15, and the gap remains for the
                // next call.
                val last = previous.element
                previous.element = scroller.scrollBy(target - last) + last
            }
            5 -> {
                val circleKind = first as CircleKind
                val circle = second as Circle
                val composer = param1 as Composer
                val changed = param2 as Int
                // The body runs only when the composer reports it should execute. Low bits
                // (changed and 3) equal to 2 mark the parameters as unchanged; for example,
                // changed = 6 gives 2 and lets the call be skipped. Bit 0 is forwarded as the
                // composer's flags.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextLabel(
                        circleKind.label + (if (circleKind == circle.kind) "  \u2713" else ""), null, 0L, 0L, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> CircleCard(first as AppRepository, second as Circle, param1 as Composer, updateChangedFlags(1))
            7 -> {
                val onClick = first as () -> Unit
                val busy = second as BusyState
                val composer = param1 as Composer
                val changed = param2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The button is enabled only while the busy state reports not busy, so it
                    // cannot be pressed during an operation in progress.
                    ActionButton(onClick, null, !busy.isBusy(), null, null, null, CircleButtonContent.label, composer, 805306368, 506)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> RecurringMeetupRow(first as RecurringMeetup, second as () -> Unit, param1 as Composer, updateChangedFlags(1))
            9 -> CheersCard(first as AppRepository, second as Cheers, param1 as Composer, updateChangedFlags(1))
            10 -> InvitationCard(first as AppRepository, second as Invitation, param1 as Composer, updateChangedFlags(1))
            11 -> MeetupCard(first as AppRepository, second as Meetup, param1 as Composer, updateChangedFlags(1))
            12 -> {
                val colors = first as AppColors
                val title = second as String
                val composer = param1 as Composer
                val changed = param2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextLabel(
                        title, null, colors.title, textSize(17), TextWeight.heading, AppFontFamily, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 1772544, 0, 130962,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> {
                val busy = first as BusyState
                val message = second as State<*>
                val composer = param1 as Composer
                val changed = param2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Each branch opens its own replace group with a distinct key, so switching
                    // between spinner and icon replaces that part of the composition instead of
                    // reusing the other branch's slots.
                    if (busy.isBusy()) {
                        composer.startReplaceGroup(1026104814)
                        LoadingSpinner(composer.consume(LocalAppColors).accent, 20, composer, 48, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1026107216)
                        val icon = sendIcon()
                        // The tint comes from a nested replace group. The endReplaceGroup right
                        // after this choice closes the inner group, and the one after IconImage
                        // closes the outer group. The icon uses the accent color once the message
                        // has any non-blank text, and the disabled color otherwise.
                        val tint = if (!(message.value as String).isBlank()) {
                            composer.startReplaceGroup(1026110574)
                            composer.consume(LocalAppColors).accent
                        } else {
                            composer.startReplaceGroup(1026111276)
                            composer.consume(LocalAppColors).disabled
                        }
                        composer.endReplaceGroup()
                        IconImage(icon, "Update senden", null, tint, composer, 48, 4)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> ProfileMenu(first as AppRepository, second as () -> Unit, param1 as Composer, updateChangedFlags(1))
            15 -> {
                val badge = first as UserBadge
                val user = second as User
                val composer = param1 as Composer
                val changed = param2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextLabel(
                        "Tester der ersten Stunde" + (if (user.badge == badge) "  \u2713" else ""), null, 0L, 0L, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            16 -> InfoRow(first as String, second as String, param1 as Composer, updateChangedFlags(1))
            17 -> BadgeRow(first as AppRepository, second as Award, param1 as Composer, updateChangedFlags(1))
            18 -> SettingsRow(first as AppRepository, second as SettingOption, param1 as Composer, updateChangedFlags(1))
            19 -> {
                val colors = first as AppColors
                val content = second as (Composer, Int) -> Unit
                val composer = param1 as Composer
                val changed = param2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The captured content runs with LocalContentTint set to the theme's content
                    // color, so nested icons and text inside it pick up that tint.
                    CompositionLocalProvider(LocalContentTint provides Tint(colors.content), content, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> FieldContainer(first as FieldState, second as (Composer, Int) -> Unit, param1 as Composer, updateChangedFlags(49))
        }
    }
}
