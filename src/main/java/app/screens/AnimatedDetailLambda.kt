/*
 * Draws the detail slot for an action that may be null: an icon circle of size baseSize + 10
 * holding a circle body for that action, or a fallback layout when null.
 */
package app.screens

import S.p_2
import a0.h_2
import androidx.compose.foundation.layout.c_2
import app.circle.ui.CircleUiLambda
import app.meetup2.AccountRepository
import app.ui2.UiComponents
import m.k_2
import app.layout.m_2

internal class AnimatedDetailLambda(
    private val baseSize: Float,
    private val viewModel: AccountRepository,
) : Function4<k_2, MeetupAction?, p_2, Int, Unit> {
    override fun invoke(p1: k_2, p2: MeetupAction?, p3: p_2, p4: Int) {
        val action: MeetupAction? = p2
        // Each branch calls W with its own key before its content and q(false) after it, so the
        // calls pair up on both paths.
        if (action != null) {
            p3.W(-283365011)
            UiComponents.IconCircle(
                baseSize + 10,
                h_2.d(-620819181, CircleUiLambda(3, viewModel, action), p3),
                p3,
                48,
            )
            p3.q(false)
        } else {
            p3.W(-283126342)
            m_2.a(c_2.c, p3, 6)
            p3.q(false)
        }
    }
}
