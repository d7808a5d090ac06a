/*
 * One class serves two callbacks, selected by kind. Kind 0 fills an L0.j_2 configuration with
 * text, a click entry and, while enabled, a custom action. Kind 1 handles a tap offset on a
 * text-field state by focusing it, or by moving the cursor or selection. The five fields are
 * shared, so each holds a different type depending on the constructor, and invoke casts them back.
 */
package app.meetup.ui

import components.ActionTarget
import components.CustomActionLambda

class SemanticsAction : B4.k_2 {
    val kind: Int
    val text: Any?
    val enabled: Boolean
    val onClick: Any?
    val extra: Any?
    val callback: Any?

    constructor(text: String, enabled: Boolean, onClick: B4.a_2, extra: ActionTarget, callback: B4.k_2) {
        kind = 0
        this.text = text
        this.enabled = enabled
        this.onClick = onClick
        this.extra = extra
        this.callback = callback
    }

    constructor(state: z.X_2, focusRequester: j0.m_2, enabled: Boolean, selectionManager: K.T0_2, offsetMapping: U0.q_2) {
        kind = 1
        this.text = state
        this.onClick = focusRequester
        this.enabled = enabled
        this.extra = selectionManager
        this.callback = offsetMapping
    }

    /**
     * Any kind other than 0 takes the second branch. Only the constructors set kind, so each cast
     * matches what that constructor stored.
     */
    override fun invoke(obj: Any?): Any {
        when (kind) {
            0 -> {
                val text = this.text as String
                val onClick = this.onClick as B4.a_2
                val extra = this.extra as ActionTarget
                val callback = this.callback as B4.k_2
                val config = obj as L0.j_2
                L0.v_2.c(config, text)
                L0.v_2.d(config, L0.g_2(0))
                val clickAction = q.g_2(onClick, 1)
                config.j(L0.i_2.b, L0.a_2(null, clickAction))
                // Extra accessibility action only while enabled
                if (enabled) {
                    val actions = listOf(L0.c_2(CustomActionLambda(extra, callback, 1)))
                    val customActions = L0.i_2.v
                    customActions.a(config, actions)
                }
            }
            else -> {
                val state = this.text as z.X_2
                val focusRequester = this.onClick as j0.m_2
                val selectionManager = this.extra as K.T0_2
                val offsetMapping = this.callback as U0.q_2
                val offset = obj as k0.b_2
                // If state.b() is false, the focus requester is used. Otherwise a non-null state.c
                // is cast to E0.y0_2 and its b() is called. state.b() is read again below.
                if (!state.b()) {
                    j0.m_2.b(focusRequester)
                } else {
                    val controller = state.c
                    if (controller != null) {
                        (controller as E0.y0_2).b()
                    }
                }
                if (state.b() && enabled) {
                    if (state.a() != z.L.Selection) {
                        val layoutResult = state.d()
                        if (layoutResult != null) {
                            val position = offset.a
                            val fieldState = state.d
                            val onValueChange = state.v
                            // Move the cursor to the tapped position
                            val cursor = offsetMapping.k(layoutResult.b(position, true))
                            // Both range ends get the same mapped offset; a tap mapped to 7 gives
                            // O0.C_2.b(7, 7).
                            onValueChange.invoke(U0.x_2.a(fieldState.h as U0.x_2, null, O0.C_2.b(cursor, cursor), 5))
                            // With empty text the value is still updated, but state.k is left
                            // unchanged.
                            if (state.a.a.h.length > 0) {
                                state.k.value = z.L.Cursor
                            }
                        }
                    } else {
                        selectionManager.g(offset)
                    }
                }
            }
        }
        return Unit
    }
}
