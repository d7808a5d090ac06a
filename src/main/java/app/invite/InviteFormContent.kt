/*
 * Renders one of thirteen UI pieces picked by the integer variant, all built from the single state
 * holder the instance carries. Eleven branches build an icon button whose click handler wraps
 * state with a fixed action number. Variant 4 builds a node with a German hint and a places
 * editor, and variant 5 shows a label chosen by a Boolean in state. Each branch first tests the
 * low two bits of changed and otherwise only calls Q().
 */
package app.invite

import app.blocking.BlockingIconButtons
import app.meetup.MeetupIconButtons
import app.meetup.MeetupStateAction
import app.meetup.hintText
import app.settings.SettingsIconButtons
import app.settings.SettingsStateAction
import app.settings.placesEditor
import app.ui.StateAction
import app.ui.StateValueAction
import app.util.updateCompositeKeyHash

// Composable content selected by [variant]; most variants remember a click handler bound to [state]
// and show it as an icon button.
class InviteFormContent(
    val state: S.Z_2<*>,
    val variant: Int,
) : (S.p_2, Int) -> Unit {
    /**
     * The function-type casts check only arity at runtime, and the List<String> cast checks only
     * for a List, so a wrong element type fails later where an element is used as a String.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: S.p_2, changed: Int) {
        // Any variant outside 0 to 11, including negatives, takes the else branch and shows the
        // unblock button.
        when (variant) {
            0 -> {
                // N receives changed and 1 plus whether the low two bits differ from 2: changed =
                // 2 gives (0, false), 3 gives (1, true), 0 gives (0, true); when N returns false
                // only Q() runs.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.K()
                    // A new handler is built and passed to f0 only when K() returns the sentinel
                    // S.j_2.a; otherwise the object K() returned is used, and it must be a
                    // zero-argument function or the cast below throws.
                    if (onClick === S.j_2.a) {
                        // Variants 0, 1, 2, 3 and 6 bind actions 7, 8, 4, 18 and 17 to the back,
                        // close, share, copy and refresh icons.
                        onClick = StateAction(state, 7)
                        composer.f0(onClick)
                    }
                    // Only the handler and icon differ between button branches; every other
                    // argument, including both trailing integers, is identical.
                    O.k1_2.f(onClick as () -> Unit, null, false, null, null, null, InviteIconButtons.backIcon, composer, 805306374, 510)
                } else {
                    composer.Q()
                }
            }

            1 -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.K()
                    if (onClick === S.j_2.a) {
                        onClick = StateAction(state, 8)
                        composer.f0(onClick)
                    }
                    O.k1_2.f(onClick as () -> Unit, null, false, null, null, null, InviteIconButtons.closeIcon, composer, 805306374, 510)
                } else {
                    composer.Q()
                }
            }

            2 -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.K()
                    if (onClick === S.j_2.a) {
                        onClick = StateAction(state, 4)
                        composer.f0(onClick)
                    }
                    O.k1_2.f(onClick as () -> Unit, null, false, null, null, null, InviteIconButtons.shareIcon, composer, 805306374, 510)
                } else {
                    composer.Q()
                }
            }

            3 -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.K()
                    if (onClick === S.j_2.a) {
                        onClick = StateAction(state, 18)
                        composer.f0(onClick)
                    }
                    O.k1_2.f(onClick as () -> Unit, null, false, null, null, null, InviteIconButtons.copyIcon, composer, 805306374, 510)
                } else {
                    composer.Q()
                }
            }

            4 -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Column node holding the hint text and the places editor
                    val measurePolicy = u.q_2.a(u.i_2.c, e0.c_2.s, composer, 0)
                    // This hash is compared with K() below to decide whether
                    // updateCompositeKeyHash runs.
                    val compositeKeyHash = composer.R.hashCode()
                    val localMap = composer.l()
                    val modifier = e0.a_2.c(composer, e0.o_2.a)
                    val factory = D0.j_2.b
                    composer.Y()
                    // The same composer.Q flag that picks k(factory) over i0() also forces the
                    // hash update below regardless of K().
                    if (composer.Q) {
                        composer.k(factory)
                    } else {
                        composer.i0()
                    }
                    // The measure policy and local map go through t() with keys f and e, the hash
                    // through updateCompositeKeyHash with key g, and the modifier through t() with
                    // key d.
                    S.b_2.t(D0.j_2.f, composer, measurePolicy)
                    S.b_2.t(D0.j_2.e, composer, localMap)
                    val setCompositeKeyHash = D0.j_2.g
                    if (composer.Q || composer.K() != compositeKeyHash) {
                        updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    S.b_2.t(D0.j_2.d, composer, modifier)
                    // The German hint says two to three places are voted on for every new date, an
                    // empty list removes the vote, and changes apply to new dates only.
                    hintText(
                        "2\u20133 Orte, \u00fcber die bei jedem neuen Termin abgestimmt wird. Leer lassen, um die Abstimmung zu entfernen. Wirkt auf neue Termine.",
                        null, 13, null, null, composer, 390, 26,
                    )
                    val placesState = state
                    // The list is read from state on every invocation, while its change handler is
                    // created only when K() returns the sentinel.
                    val places = placesState.value as List<String>
                    var onPlacesChange = composer.K()
                    if (onPlacesChange === S.j_2.a) {
                        // Unlike the button handlers, this one receives the edited list, bound to
                        // the same state with action 15.
                        onPlacesChange = StateValueAction(placesState, 15)
                        composer.f0(onPlacesChange)
                    }
                    placesEditor(places, onPlacesChange as (List<String>) -> Unit, composer, 48)
                    // No other branch calls Y() or q().
                    composer.q(true)
                } else {
                    composer.Q()
                }
            }

            5 -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // state must hold a Boolean or this cast throws ClassCastException; true gives
                    // the "(optional)" label, false the asterisked one.
                    O.f2_2.b(
                        if (state.value as Boolean) "Gegend / Stadtteil (optional)" else "Gegend / Stadtteil *",
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.Q()
                }
            }

            6 -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.K()
                    if (onClick === S.j_2.a) {
                        onClick = StateAction(state, 17)
                        composer.f0(onClick)
                    }
                    O.k1_2.f(onClick as () -> Unit, null, false, null, null, null, InviteIconButtons.refreshIcon, composer, 805306374, 510)
                } else {
                    composer.Q()
                }
            }

            7 -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.K()
                    if (onClick === S.j_2.a) {
                        // Variants 7 to 10 use MeetupStateAction with actions 3, 6, 15 and 19;
                        // variants 8 to 10 take their icons from SettingsIconButtons.
                        onClick = MeetupStateAction(state, 3)
                        composer.f0(onClick)
                    }
                    O.k1_2.f(onClick as () -> Unit, null, false, null, null, null, MeetupIconButtons.editIcon, composer, 805306374, 510)
                } else {
                    composer.Q()
                }
            }

            8 -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.K()
                    if (onClick === S.j_2.a) {
                        onClick = MeetupStateAction(state, 6)
                        composer.f0(onClick)
                    }
                    O.k1_2.f(onClick as () -> Unit, null, false, null, null, null, SettingsIconButtons.addIcon, composer, 805306374, 510)
                } else {
                    composer.Q()
                }
            }

            9 -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.K()
                    if (onClick === S.j_2.a) {
                        onClick = MeetupStateAction(state, 15)
                        composer.f0(onClick)
                    }
                    O.k1_2.f(onClick as () -> Unit, null, false, null, null, null, SettingsIconButtons.removeIcon, composer, 805306374, 510)
                } else {
                    composer.Q()
                }
            }

            10 -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.K()
                    if (onClick === S.j_2.a) {
                        onClick = MeetupStateAction(state, 19)
                        composer.f0(onClick)
                    }
                    O.k1_2.f(onClick as () -> Unit, null, false, null, null, null, SettingsIconButtons.infoIcon, composer, 805306374, 510)
                } else {
                    composer.Q()
                }
            }

            11 -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.K()
                    if (onClick === S.j_2.a) {
                        // Variant 11 and the else branch use SettingsStateAction with actions 10
                        // and 11, paired with the block and unblock icons.
                        onClick = SettingsStateAction(state, 10)
                        composer.f0(onClick)
                    }
                    O.k1_2.f(onClick as () -> Unit, null, false, null, null, null, BlockingIconButtons.blockIcon, composer, 805306374, 510)
                } else {
                    composer.Q()
                }
            }

            else -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.K()
                    if (onClick === S.j_2.a) {
                        onClick = SettingsStateAction(state, 11)
                        composer.f0(onClick)
                    }
                    O.k1_2.f(onClick as () -> Unit, null, false, null, null, null, BlockingIconButtons.unblockIcon, composer, 805306374, 510)
                } else {
                    composer.Q()
                }
            }
        }
    }
}
