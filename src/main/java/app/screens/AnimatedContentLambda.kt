/*
 * Renders one of two content slots chosen by kind. Kind 0 builds a key from tab or screen and
 * passes an intro body to the holder. Any other kind draws a step indicator item with a nested
 * meetup screen body.
 */
package app.screens

import S.Z_2
import S.e0_2
import S.p_2
import a0.h_2
import app.invite.MeetupScreenLambda
import app.meetup.ui.MeetupEditState
import app.meetup.ui.MeetupStep
import app.meetup.ui.StepInfo
import app.meetup.ui.showStepIndicatorItem
import app.meetup2.AccountRepository
import app.tasks.d_2
import m.k_2

internal class AnimatedContentLambda(
    private val owner: Any,
    private val context: Any,
    private val viewModel: AccountRepository,
    private val kind: Int,
) : Function4<k_2, Any, p_2, Int, Unit> {
    override fun invoke(p1: k_2, p2: Any, p3: p_2, p4: Int) {
        // Any kind except 0 takes the step-indicator branch, and each branch casts owner, context
        // and p2 to different types, so kind must match the arguments given.
        when (kind) {
            0 -> {
                val holder = owner as d_2
                val state = context as e0_2
                val (index, currentAction) = p2 as Pair<*, *>
                val position = (index as Number).toInt()
                val action = currentAction as MeetupAction?
                val key = if (action == null) {
                    "tab-" + state.h()
                } else {
                    "screen-" + position + "-" + action
                }
                holder.a(key, h_2.d(1893910008, IntroContent(action, viewModel, state, 0), p3), p3, 48)
            }
            else -> {
                val address = owner as Z_2<*>
                val meetup = context as MeetupEditState
                val activeState = address.value as StepInfo
                val step = p2 as MeetupStep
                showStepIndicatorItem(
                    step,
                    activeState,
                    h_2.d(1298201487, MeetupScreenLambda(step, meetup, viewModel, address), p3),
                    p3,
                    p4 shr 3 and 0xe or 0x180,
                )
            }
        }
    }
}
