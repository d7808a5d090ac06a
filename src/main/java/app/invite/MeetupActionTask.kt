/*
 * Packs up to four untyped captured values and one shared MutableState into a single zero-argument
 * callback. The kind number fixed at construction decides how invoke casts first through fourth
 * and which action runs. Each secondary constructor places its arguments into those four slots in
 * the order its branch reads them, so a constructor's argument order and its branch's casts must
 * change together. Depending on the branch, the shared state is cleared, read as text, or set to
 * true or false around the launched work.
 */
package app.invite

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.lansania.einglas.data.Circle
import com.lansania.einglas.data.Meetup
import com.lansania.einglas.data.MeetupUpdate
import com.lansania.einglas.data.RecurringMeetup
import com.lansania.einglas.data.User

import java.time.Instant
import java.time.ZoneId

import app.meetup2.AppViewModel
import app.meetup2.TimeSlotPicker

import app.screens.ItemStore
import app.screens.ReportTarget

import app.ui2.LoadingGuard

import app.meetup.ui.MeetupDetails
import app.meetup.ui.RescheduleMeetupJob

import app.blocking.BlockUserCoroutine
import app.blocking.ReportSubmitCoroutine

// Click callbacks that share one class; [kind] selects the action.
@OptIn(ExperimentalMaterial3Api::class)
class MeetupActionTask(
    val kind: Int,
    val state: MutableState<Any?>,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : () -> Any {

    /**
     * Kind 4: the guard goes to first, the view model to second, the focus manager to third and
     * the meetup to fourth, which is not the parameter order.
     */
    constructor(
        state: MutableState<Any?>,
        guard: LoadingGuard,
        focusManager: FocusManager,
        viewModel: AppViewModel,
        meetup: Meetup,
    ) : this(4, state, guard, viewModel, focusManager, meetup)

    /**
     * Kind 7: the scope goes to first, the view model to second, the store to third and the report
     * target to fourth.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<Any?>,
        viewModel: AppViewModel,
        reportTarget: ReportTarget,
        store: ItemStore,
    ) : this(7, state, scope, viewModel, store, reportTarget)

    /**
     * Kind 8, handled by the else branch: the scope, view model, user and second state fill the
     * four slots in that order.
     */
    constructor(
        user: User,
        state: MutableState<Any?>,
        scope: CoroutineScope,
        viewModel: AppViewModel,
        otherState: MutableState<*>,
    ) : this(8, state, scope, viewModel, user, otherState)

    /**
     * The caller supplies kind. Branches 1 and 6 both fit this layout: a MutableState in first,
     * the view model in second, an ItemStore in third and a free value in fourth.
     */
    constructor(
        viewModel: AppViewModel,
        state: MutableState<Any?>,
        firstState: MutableState<*>,
        extra: Any?,
        store: ItemStore,
        kind: Int,
    ) : this(kind, state, firstState, viewModel, store, extra)

    /**
     * Kind 0: the choice, view model, store and circle fill the four slots in that order.
     */
    constructor(
        choice: CircleChoice,
        viewModel: AppViewModel,
        store: ItemStore,
        state: MutableState<Any?>,
        circle: Circle,
    ) : this(0, state, choice, viewModel, store, circle)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // The casts are unchecked against the slot layout, so a mismatched constructor call only
        // fails here, with ClassCastException. Non-null casts also throw when the slot holds null.
        when (kind) {
            0 -> {
                val choice = first as CircleChoice?
                val viewModel = second as AppViewModel
                val store = third as ItemStore
                val circle = fourth as Circle?
                state.value = null
                // Action launches the sync coroutine and RecurrenceChooser launches the remove
                // coroutine. Any other value, null included, throws. Both paths pop the store's
                // last item right after launching, without waiting for the coroutine.
                if (choice == Action) {
                    viewModel.launch(CircleSyncCoroutine(viewModel, circle, null))
                    store.removeLastItem()
                } else {
                    if (choice != RecurrenceChooser) {
                        throw NoWhenBranchMatchedException()
                    }
                    viewModel.launch(CircleRemoveCoroutine(viewModel, circle, null))
                    store.removeLastItem()
                }
                return Unit
            }

            // The current state value is passed as the submitted text; a non-String value throws
            // on the cast.
            1 -> JoinCircleUseCase.submit(
                second as AppViewModel?,
                first as MutableState<*>?,
                fourth as MutableState<*>?,
                third as ItemStore?,
                state.value as String?,
            )

            2 -> {
                // The guard must be non-null; the saver receives the state and the onSaved
                // callback.
                val guard = first as LoadingGuard
                val viewModel = second as AppViewModel?
                val series = third as RecurringMeetup?
                val onSaved = fourth as (() -> Any?)?
                guard.runGuarded(SeriesOptionsSaver(viewModel, series, onSaved, state, null))
            }

            // Applies the picked hour and minute, then closes the picker.
            3 -> {
                val onTimeChanged = first as (Any?) -> Any?
                val timePickerState = second as TimePickerState
                val startInstant = third as Instant
                val endInstant = fourth as Instant
                val hour = timePickerState.hour
                val minute = timePickerState.minute
                // The device's zone is used to read the picked hour and minute against the two
                // instants, so the result depends on the device zone setting.
                val zone = ZoneId.systemDefault()
                onTimeChanged.invoke(TimeSlotPicker.closestTimeOfDay(hour, minute, startInstant, endInstant, zone))
                // The state is reset only after the callback returns; if the callback throws, the
                // state stays unchanged.
                state.value = false
            }

            4 -> {
                val guard = first as LoadingGuard?
                val focusManager = third as FocusManager?
                val viewModel = second as AppViewModel?
                val meetup = fourth as Meetup?
                MeetupDetails.submitAction(guard, focusManager, viewModel, meetup, state, state.value as String?, true)
            }

            5 -> {
                val onReport = first as (Any?) -> Any?
                val currentUser = second as User
                val meetup = third as Meetup
                val update = fourth as MeetupUpdate
                // The state is set to false before the report target is built. For example, title
                // Kaffee and body Ort geändert give the text Update in „Kaffee“: „Ort geändert“.
                state.value = false
                onReport.invoke(
                    ReportTarget(currentUser, "Update in \u201e" + meetup.title + "\u201c: \u201e" + update.body + "\u201c"),
                )
            }

            6 -> {
                val viewModel = second as AppViewModel
                val timeState = first as MutableState<*>
                val meetup = fourth as Meetup?
                val store = third as ItemStore?
                state.value = true
                val chosen = timeState.value as Instant?
                viewModel.launch { RescheduleMeetupJob(viewModel, meetup!!, chosen!!, store!!, state as MutableState<Boolean>) }
            }

            7 -> {
                val scope = first as CoroutineScope
                val viewModel = second as AppViewModel?
                val reportTarget = fourth as ReportTarget?
                val store = third as ItemStore?
                state.value = true
                scope.launch(block = ReportSubmitCoroutine(viewModel, reportTarget, store, state, null))
            }

            else -> {
                // Reached by kind 8 and by every number not matched above.
                val scope = first as CoroutineScope
                val viewModel = second as AppViewModel?
                val user = third as User?
                val otherState = fourth as MutableState<*>?
                state.value = false
                // The state is set to false first. Inside the block, the view model and user are
                // asserted non-null and the second state is cast to MutableState<Int>.
                scope.launch { BlockUserCoroutine(viewModel!!, user!!, otherState as MutableState<Int>)() }
            }
        }
        // Every branch except kind 0 returns through here.
        return Unit
    }
}
