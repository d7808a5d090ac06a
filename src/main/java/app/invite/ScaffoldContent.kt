/*
 * Builds the trailing action content of a screen scaffold as a three-argument function object,
 * whose behavior is fixed at construction by `variant`. The two public constructors differ only in
 * parameter order and pass 0 or 1 to the private one. On each call it casts the arguments to
 * `u.f0_2`, `S.p_2` and `Int` and passes bits of the `Int` to `composer.N`; when that returns
 * false it only calls `composer.Q`. Variant 0 builds or reuses a `ScreenActions` object for
 * `UiComponents.actionButton` with `ScreenSlots.postLabel`. Variant 1 shows `i1_2.a` while
 * `busyState` is true, or, when `stepState` holds "code", a `ScaffoldActions`-backed button with
 * `ScreenSlots.confirmLabel`.
 */
package app.invite

import O.i1_2
import actions.ScreenActions
import app.ui2.UiComponents
import app.meetup2.AccountRepository
import app.screens.ItemStore

/**
 * Trailing action content of a screen scaffold; [variant] selects which screen's action is shown.
 */
class ScaffoldContent private constructor(
    val variant: Int,
    val titleState: S.Z_2<String>,
    val controller: AccountRepository,
    val navigator: ItemStore,
    val busyState: S.Z_2<Boolean>,
    val stepState: S.Z_2<String>,
    val savingState: S.Z_2<Boolean>
) : B4.o_2<Any?, Any?, Any?, Any?> {
    /**
     * Chooses variant 0 and forwards every argument unchanged into the matching property. Both
     * public constructors take the same six types in different orders, so argument order alone
     * decides the variant; swapping the first parameters changes which branch runs.
     */
    constructor(
        controller: AccountRepository,
        titleState: S.Z_2<String>,
        busyState: S.Z_2<Boolean>,
        stepState: S.Z_2<String>,
        navigator: ItemStore,
        savingState: S.Z_2<Boolean>
    ) : this(
        0,
        titleState,
        controller,
        navigator,
        busyState,
        stepState,
        savingState
    )

    /**
     * Chooses variant 1; it differs from the constructor above only in putting `titleState` first
     * and `navigator` third.
     */
    constructor(
        titleState: S.Z_2<String>,
        controller: AccountRepository,
        navigator: ItemStore,
        busyState: S.Z_2<Boolean>,
        stepState: S.Z_2<String>,
        savingState: S.Z_2<Boolean>
    ) : this(
        1,
        titleState,
        controller,
        navigator,
        busyState,
        stepState,
        savingState
    )

    /**
     * Passes `p3` bits to `N`. For example, `p3 = 16` gives `changed and 17 = 16`, so the second
     * argument is false, while `p3 = 0` or `17` makes it true. A `p1` or `p2` of any other type
     * makes the cast throw `ClassCastException`.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // The private constructor is only reached through the two public ones, so `variant` is 0
        // or 1 here; anything but 0 takes the else branch.
        when (variant) {
            0 -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, changed and 17 != 16)) {
                    // `saving` is read once for the fifth argument, while `canPost` reads
                    // `savingState` again. `canPost` is true only when `W5.l_2.E` returns false
                    // for the current title and saving is false.
                    val saving = savingState.getValue()
                    val canPost =
                        !W5.l_2.E(titleState.getValue()) && !savingState.getValue()
                    // Infix `or` evaluates all five calls on every pass; with `||`, a true result
                    // would skip the calls after it.
                    val invalid = composer.h(controller) or composer.f(titleState) or
                        composer.f(busyState) or composer.f(stepState) or composer.f(navigator)
                    // Reuse the remembered click action unless one of its inputs changed.
                    var onClick = composer.K()
                    if (invalid || onClick == S.j_2.a) {
                        // Gets `controller`, the saving, title, busy and step states, `navigator`
                        // and the selector 3; the new object is handed to `composer.f0` and
                        // becomes `onClick` for this pass.
                        val action = ScreenActions(
                            controller,
                            savingState,
                            navigator,
                            titleState,
                            busyState,
                            stepState,
                            3
                        )
                        composer.f0(action)
                        onClick = action
                    }
                    // `onClick` must be a `B4.a_2` or the cast throws; `canPost` fills the third
                    // position, `saving` the fifth and `ScreenSlots.postLabel` the sixth.
                    UiComponents.actionButton(
                        onClick as B4.a_2<*>,
                        null,
                        canPost,
                        null,
                        saving,
                        ScreenSlots.postLabel,
                        composer,
                        196608,
                        10
                    )
                } else {
                    // Reached when `N` returns false; nothing is built and no button is shown on
                    // this pass.
                    composer.Q()
                }
                return m4.z_2.a
            }

            else -> {
                p1 as u.f0_2
                val composer = p2 as S.p_2
                val changed = p3 as Int
                if (composer.N(changed and 1, changed and 17 != 16)) {
                    // While `busyState` is true, this branch runs whatever `stepState` holds.
                    if (busyState.getValue() as Boolean) {
                        // Each branch on this side calls `composer.W` with its own key and makes
                        // one `composer.q(false)` call; here the `q` call follows right after the
                        // `i1_2.a` call.
                        composer.W(-2009465613)
                        i1_2.a(
                            androidx.compose.foundation.layout.b_2.l(
                                androidx.compose.foundation.layout.c_2.g(
                                    e0.o_2.a,
                                    24f
                                ), 0.0f, 0.0f, 8f, 0.0f, 11
                            ),
                            0L,
                            0.0f,
                            0L,
                            0,
                            composer,
                            6,
                            30
                        )
                        composer.q(false)
                    } else {
                        // Compared with `==`, so only the exact, case-sensitive string "code"
                        // matches; any other step, the empty string included, takes the `W`-only
                        // branch below.
                        if (stepState.getValue() as String == "code") {
                            composer.W(-2009462239)
                            // Infix `or` evaluates all three calls on every pass, whichever comes
                            // out true.
                            val invalid = composer.f(titleState) or composer.h(controller) or
                                composer.f(navigator)
                            // Reuse the remembered click action unless one of its inputs changed.
                            var onClick = composer.K()
                            if (invalid || onClick == S.j_2.a) {
                                // Receives `controller`, the title, busy and saving states,
                                // `navigator` and the selector 1, then goes to `composer.f0` as
                                // the new `onClick`.
                                val action = ScaffoldActions(
                                    controller,
                                    titleState,
                                    busyState,
                                    savingState,
                                    navigator,
                                    1
                                )
                                composer.f0(action)
                                onClick = action
                            }
                            // The third argument depends on the title alone and the fifth is fixed
                            // false, so `savingState` does not change what this button is given.
                            UiComponents.actionButton(
                                onClick as B4.a_2<*>,
                                null,
                                !W5.l_2.E(titleState.getValue()),
                                null,
                                false,
                                ScreenSlots.confirmLabel,
                                composer,
                                196608,
                                26
                            )
                        } else {
                            // Any other step still calls `W`, under a key of its own, so the
                            // `q(false)` below has a matching `W` on both inner paths.
                            composer.W(2087741810)
                        }
                        // Pairs with the `W` call of whichever inner branch ran; moving it into
                        // one branch would leave the other path with a `W` and no `q(false)`.
                        composer.q(false)
                    }
                } else {
                    composer.Q()
                }
                return m4.z_2.a
            }
        }
    }
}
