/*
 * Supplies the items of a column-scoped dropdown menu in one of two forms, picked by which
 * constructor built it. The first constructor builds a circle menu (caseIndex 0) and the second
 * builds a meetup-update menu (caseIndex 1). Several untyped fields are shared between the two
 * forms: target holds the Circle or the MeetupUpdate, meetup holds the ItemStore or the Meetup,
 * and onAction holds a no-argument or a one-argument callback. invoke casts each field back
 * according to caseIndex. Each item's click handler is cached in the composer's remembered slot
 * and rebuilt only when an input it captures changes. The label and the handler are then passed to
 * s_2.b.
 */
package app.invite

import O.s_2
import S.k_2
import a0.h_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.meetup.ui.MeetupScreensKt
import app.meetup2.AccountRepository
import app.meetup2.InvitePolicy
import app.navigation.ItemStoreAction
import app.screens.ItemStore
import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.MeetupUpdate
import com.lansania.einglas.data.User

class DropdownMenuContent : (ColumnScope, Composer, Int) -> Unit {
    /**
     * caseIndex is 0 from the circle constructor and 1 from the update constructor. invoke sends
     * any non-zero value to the update branch.
     */
    private var caseIndex: Int = 0
    private var flag: Boolean = false
    /**
     * target, onAction and meetup hold different types depending on caseIndex. The casts at the
     * top of each branch in invoke rely on caseIndex matching the constructor that filled these
     * fields.
     */
    private var target: Any? = null
    private var viewModel: AccountRepository? = null
    private var user: User? = null
    private var onAction: Any? = null
    private var meetup: Any? = null
    private var selectedState: MutableState<Any?>? = null

    constructor(
        flag: Boolean,
        circle: Circle,
        user: User,
        viewModel: AccountRepository,
        onAction: () -> Unit,
        itemStore: ItemStore,
        selectedState: MutableState<Any?>,
    ) {
        this.caseIndex = 0
        this.flag = flag
        this.target = circle
        this.user = user
        this.viewModel = viewModel
        this.onAction = onAction
        // The circle menu keeps the ItemStore in the meetup field. Its branch in invoke casts it
        // back to ItemStore.
        this.meetup = itemStore
        this.selectedState = selectedState
    }

    /**
     * This is the meetup-update menu. The update branch in invoke calls onAction as a callback
     * taking one String.
     */
    constructor(
        flag: Boolean,
        viewModel: AccountRepository,
        update: MeetupUpdate,
        onAction: (Any?) -> Unit,
        user: User,
        meetup: Meetup,
        selectedState: MutableState<Any?>,
    ) {
        this.caseIndex = 1
        this.flag = flag
        this.viewModel = viewModel
        this.target = update
        this.onAction = onAction
        this.user = user
        this.meetup = meetup
        this.selectedState = selectedState
    }

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                val circle = target as Circle
                val onDismiss = onAction as () -> Unit
                val itemStore = meetup as ItemStore
                // When the composer reports that nothing needs to run, skipToGroupEnd keeps the
                // previous output and no handler is touched.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val currentUser = user!!
                    val currentSelected = selectedState!!
                    val empty = Composer.Empty
                    // The membership item appears only when flag is set and the circle's invite
                    // policy is SELECTED.
                    if (flag && circle.invitePolicy == InvitePolicy.SELECTED) {
                        composer.startReplaceGroup(81502848)
                        // contains is used for three things: it is shown through
                        // MembershipIndicator, captured in MenuItemAction and included in the
                        // change check. A change in membership therefore rebuilds the handler.
                        val contains = circle.selectedMemberIds.contains(currentUser.id)
                        val itemText = h_2.d(
                            -1347296706,
                            MembershipIndicator(contains, 0, 0.toByte()),
                            composer
                        )
                        val repository = viewModel!!
                        // The checks are joined with a non-short-circuit or, so every changed and
                        // changedInstance call runs on each pass. This keeps the composer's
                        // recorded values in step.
                        val anyChanged = composer.changedInstance(repository) or composer.changed(contains) or composer.changedInstance(
                            currentUser
                        ) or composer.changedInstance(circle)
                        var onClick = composer.rememberedValue()
                        // A handler is built when no value has been stored yet (Composer.Empty) or
                        // when a captured input changed. Otherwise the remembered instance is
                        // reused.
                        if (anyChanged || onClick == empty) {
                            onClick = MenuItemAction(
                                repository,
                                currentSelected,
                                contains,
                                currentUser,
                                circle
                            )
                            composer.updateRememberedValue(onClick)
                        }
                        s_2.b(
                            itemText,
                            onClick as () -> Unit,
                            null,
                            null,
                            false,
                            null,
                            null,
                            composer,
                            6,
                            508
                        )
                    } else {
                        // Both branches open a replace group and the shared endReplaceGroup below
                        // closes it. The group structure therefore stays the same whichever branch
                        // runs.
                        composer.startReplaceGroup(44680335)
                    }
                    composer.endReplaceGroup()
                    if (flag) {
                        composer.startReplaceGroup(81927734)
                        val adminText = FormFieldsSectionLabels.AdminActionItem
                        // Only onDismiss is checked for changes. currentSelected is captured when
                        // the handler is first built.
                        val dismissChanged = composer.changed(onDismiss)
                        var onClick = composer.rememberedValue()
                        if (dismissChanged || onClick == empty) {
                            onClick = DismissAction(onDismiss, currentSelected, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        s_2.b(
                            adminText,
                            onClick as () -> Unit,
                            null,
                            null,
                            false,
                            null,
                            null,
                            composer,
                            6,
                            508
                        )
                    } else {
                        composer.startReplaceGroup(44680335)
                    }
                    composer.endReplaceGroup()
                    // The navigation item is always present in the circle menu, whatever flag is.
                    val navigateText = FormFieldsSectionLabels.NavigateItem
                    val anyChanged =
                        composer.changed(itemStore) or composer.changedInstance(currentUser) or composer.changedInstance(circle)
                    var onClick = composer.rememberedValue()
                    if (anyChanged || onClick == empty) {
                        onClick = ItemStoreAction(itemStore, currentUser, circle, currentSelected, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    s_2.b(navigateText, onClick as () -> Unit, null, null, false, null, null, composer, 6, 508)
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }

            else -> {
                val update = target as MeetupUpdate
                val onSend = onAction as (String) -> Unit
                val meetup = meetup as Meetup
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val currentSelected = selectedState!!
                    val empty = Composer.Empty
                    // flag picks the owner item or the member item. Each of the two branches opens
                    // and closes its own replace group.
                    if (flag) {
                        composer.startReplaceGroup(-2076335145)
                        val ownerText = MeetupScreensKt.OwnerActionLabel
                        val repository = viewModel!!
                        val anyChanged = composer.changedInstance(repository) or composer.changedInstance(update)
                        var onClick = composer.rememberedValue()
                        if (anyChanged || onClick == empty) {
                            // The handler is rebuilt whenever the repository or update instance
                            // changes.
                            onClick = k_2(repository, currentSelected, update, 17)
                            composer.updateRememberedValue(onClick)
                        }
                        s_2.b(ownerText, onClick as () -> Unit, null, null, false, null, null, composer, 6, 508)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2076096693)
                        val memberText = MeetupScreensKt.MemberActionLabel
                        val sendChanged = composer.changed(onSend)
                        val currentUser = user!!
                        // The member handler captures onSend, the user, the meetup and the update,
                        // so a change in any of them rebuilds it.
                        val anyChanged = sendChanged or composer.changedInstance(currentUser) or composer.changedInstance(meetup) or composer.changedInstance(update)
                        var onClick = composer.rememberedValue()
                        if (anyChanged || onClick == empty) {
                            onClick = MeetupActionTask(5, currentSelected, onSend, currentUser, meetup, update)
                            composer.updateRememberedValue(onClick)
                        }
                        s_2.b(memberText, onClick as () -> Unit, null, null, false, null, null, composer, 6, 508)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return
            }
        }
    }
}
