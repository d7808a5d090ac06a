/*
 * Supplies small content blocks that other screens pass into their slots: join and create buttons,
 * an icon button, a button with fixed content, the terms, privacy and licenses links, the help,
 * bug-report and feedback links, and one more link. Every kind casts its three arguments, asks
 * composer.N whether to draw, builds each click handler from onAction plus an int through
 * LegalEntryAdder or ScreenItemsBuilder, draws, and otherwise calls composer.Q; all kinds return
 * Unit. The kind-7 icons are kept in shared holder fields, so later draws reuse them instead of
 * rebuilding them.
 */
package app.invite

import Z4.T_2
import l0.L
import l0.r_2
import r0.G_2
import r0.e_2
import app.support2.A4_2
import app.support2.B3_2
import app.support2.R4_2
import app.support2.k4_2
import app.support2.q3_2
import app.support2.w3_2
import app.screens.ItemStore
import app.screens.LegalEntryAdder
import app.blocking.ScreenItemsBuilder
import app.ui2.AppComponents
import app.ui2.AvailabilityScreensKt
import app.ui2.UiComponents

// Content lambdas for scaffolds, headers, empty states and form sections; [kind] picks which one.
class ScreenContent(
    private val onAction: ItemStore,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * p1 is cast to u.f0_2 for kinds 0, 1 and 3 and to u.t_2 for all others, so a caller must pair
     * the kind with the matching scope type or the cast throws ClassCastException. Any kind
     * outside 0 to 7 falls to the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The S.j_2.a marker is read once per call and compared by identity with every value K
        // returns below.
        val empty = S.j_2.a
        when (kind) {
            0 -> {
                val scope = p1 as u.f0_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 0b1, (flags and 0b10001) != 0b10000)) {
                    val changed = composer.f(onAction)
                    var onClick = composer.K()
                    // onAction is the only input checked, so this handler is rebuilt with 7 only
                    // when composer.f(onAction) is true or K returns the marker. Every handler in
                    // this class follows the same rule; the integer handed to LegalEntryAdder or
                    // ScreenItemsBuilder is the only thing that differs between buttons.
                    if (changed || onClick === empty) {
                        onClick = LegalEntryAdder(onAction, 7)
                        composer.f0(onClick)
                    }
                    AppComponents.outlinedButton("Beitreten", onClick as () -> Unit, null, false, composer, 0b110, 12)
                } else {
                    composer.Q()
                }
                return Unit
            }
            1 -> {
                val scope = p1 as u.f0_2
                val composer = p2 as S.p_2
                var flags = p3 as Int
                // Only this kind tops up flags from scope: if neither the bit worth 2 nor the bit
                // worth 4 is set, it adds 4 when composer.f(scope) is true and 2 otherwise. So
                // flags 16 becomes 20 or 18, and 0 becomes 4 or 2.
                if ((flags and 0b110) == 0) {
                    flags = flags or (if (composer.f(scope)) 4 else 2)
                }
                // Traced with mask 19: 18 and 19 is 18, equal to 0b10010, so the second argument
                // is false; 20 and 19 is 16, and 2 and 19 is 2, both giving true.
                if (composer.N(flags and 0b1, (flags and 0b10011) != 0b10010)) {
                    val changed = composer.f(onAction)
                    var onClick = composer.K()
                    if (changed || onClick === empty) {
                        onClick = LegalEntryAdder(onAction, 10)
                        composer.f0(onClick)
                    }
                    AppComponents.iconButton(3072, onClick as () -> Unit, composer, null, false)
                    // After the icon button, scope.a is called on e0.o_2.a with 1.0f and true, and
                    // its result goes to u.c_2.c; this is the only kind that uses scope beyond the
                    // cast.
                    u.c_2.c(composer, scope.a(e0.o_2.a, 1.0f, true))
                } else {
                    composer.Q()
                }
                return Unit
            }
            2 -> {
                val scope = p1 as u.t_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 0b1, (flags and 0b10001) != 0b10000)) {
                    val changed = composer.f(onAction)
                    var onClick = composer.K()
                    if (changed || onClick === empty) {
                        // CircleListContent kind 0 passes this kind as the content of its
                        // empty-state header, so this chip's handler, LegalEntryAdder with 9, is
                        // how a circle is created while the list is empty.
                        onClick = LegalEntryAdder(onAction, 9)
                        composer.f0(onClick)
                    }
                    // The icon comes from w3_2.c(), the same call CircleListContent uses for its
                    // create row.
                    AppComponents.pressableChip(
                        "Kreis erstellen",
                        onClick as () -> Unit,
                        null,
                        false,
                        w3_2.c(),
                        false,
                        composer,
                        0b110,
                        44,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            3 -> {
                val scope = p1 as u.f0_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 0b1, (flags and 0b10001) != 0b10000)) {
                    val changed = composer.f(onAction)
                    var onClick = composer.K()
                    if (changed || onClick === empty) {
                        // The button's content is the fixed InviteScreensKt.composableLambda25;
                        // only the click handler, LegalEntryAdder with 13, depends on onAction.
                        onClick = LegalEntryAdder(onAction, 13)
                        composer.f0(onClick)
                    }
                    UiComponents.ContentButton(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        false,
                        InviteScreensKt.composableLambda25,
                        composer,
                        196608,
                        30,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            4 -> {
                val scope = p1 as u.t_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 0b1, (flags and 0b10001) != 0b10000)) {
                    val changed = composer.f(onAction)
                    var onClick = composer.K()
                    if (changed || onClick === empty) {
                        // "Kreis beitreten" here uses 14, while the "Beitreten" button in kind 0
                        // uses 7, so the two join entry points hand different values to
                        // LegalEntryAdder.
                        onClick = LegalEntryAdder(onAction, 14)
                        composer.f0(onClick)
                    }
                    // The icon comes from A4_2.c() on every draw; this branch checks no holder
                    // field itself.
                    AppComponents.checkableRow(
                        "Kreis beitreten",
                        onClick as () -> Unit,
                        null,
                        false,
                        false,
                        A4_2.c(),
                        false,
                        composer,
                        0b110,
                        92,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            5 -> {
                val scope = p1 as u.t_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 0b1, (flags and 0b10001) != 0b10000)) {
                    val termsChanged = composer.f(onAction)
                    var termsClick = composer.K()
                    if (termsChanged || termsClick === empty) {
                        // Terms and privacy here go through ScreenItemsBuilder with 1 and 2,
                        // whereas kind 6 shows the same two links in the opposite order through
                        // LegalEntryAdder with 29 and 28.
                        termsClick = ScreenItemsBuilder(onAction, 1)
                        composer.f0(termsClick)
                    }
                    AvailabilityScreensKt.showIconButton(
                        "Nutzungsbedingungen lesen",
                        null,
                        null,
                        termsClick as () -> Unit,
                        composer,
                        0b110,
                        6,
                    )
                    // One showDivider call sits between each pair of buttons, so the two buttons
                    // here get one divider and kind 6's three buttons get two.
                    AvailabilityScreensKt.showDivider(0, composer)
                    // Each button repeats its own composer.f(onAction) check right before its K
                    // call rather than sharing the first result.
                    val privacyChanged = composer.f(onAction)
                    var privacyClick = composer.K()
                    if (privacyChanged || privacyClick === empty) {
                        privacyClick = ScreenItemsBuilder(onAction, 2)
                        composer.f0(privacyClick)
                    }
                    AvailabilityScreensKt.showIconButton(
                        "Datenschutzerklärung lesen",
                        null,
                        null,
                        privacyClick as () -> Unit,
                        composer,
                        0b110,
                        6,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            6 -> {
                val scope = p1 as u.t_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 0b1, (flags and 0b10001) != 0b10000)) {
                    val privacyChanged = composer.f(onAction)
                    var privacyClick = composer.K()
                    if (privacyChanged || privacyClick === empty) {
                        // The links in this kind pass null as the icon and 6 as the last argument,
                        // like kind 5, whereas kind 7 and the else branch pass an icon and 4.
                        privacyClick = LegalEntryAdder(onAction, 28)
                        composer.f0(privacyClick)
                    }
                    AvailabilityScreensKt.showIconButton(
                        "Datenschutzerklärung",
                        null,
                        null,
                        privacyClick as () -> Unit,
                        composer,
                        0b110,
                        6,
                    )
                    AvailabilityScreensKt.showDivider(0, composer)
                    val termsChanged = composer.f(onAction)
                    var termsClick = composer.K()
                    if (termsChanged || termsClick === empty) {
                        termsClick = LegalEntryAdder(onAction, 29)
                        composer.f0(termsClick)
                    }
                    AvailabilityScreensKt.showIconButton(
                        "Nutzungsbedingungen",
                        null,
                        null,
                        termsClick as () -> Unit,
                        composer,
                        0b110,
                        6,
                    )
                    AvailabilityScreensKt.showDivider(0, composer)
                    val licensesChanged = composer.f(onAction)
                    var licensesClick = composer.K()
                    if (licensesChanged || licensesClick === empty) {
                        // The licenses link is the only one in this kind built with
                        // ScreenItemsBuilder, using 0; the other two use LegalEntryAdder.
                        licensesClick = ScreenItemsBuilder(onAction, 0)
                        composer.f0(licensesClick)
                    }
                    AvailabilityScreensKt.showIconButton(
                        "Open-Source-Lizenzen",
                        null,
                        null,
                        licensesClick as () -> Unit,
                        composer,
                        0b110,
                        6,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            7 -> {
                val scope = p1 as u.t_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 0b1, (flags and 0b10001) != 0b10000)) {
                    // Icons are built once and cached in their holder fields.
                    var cached = q3_2.a
                    // q3_2.a is a field on the holder type, shared by every instance and kind. The
                    // path below runs only while it is still null, and the built result is stored
                    // back before drawing.
                    if (cached == null) {
                        // The first argument is the icon's name. The help icon passes true as the
                        // eighth argument where the bug and bulb icons pass false; all three
                        // otherwise use the same values.
                        val built = e_2("AutoMirrored.Filled.HelpOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                        val vector = G_2.a
                        val lVar = L(r_2.b)
                        val builder = T_2(2)
                        builder.h(11.0f, 18.0f)
                        builder.e(2.0f)
                        builder.l(-2.0f)
                        builder.e(-2.0f)
                        builder.l(2.0f)
                        builder.a()
                        builder.h(12.0f, 2.0f)
                        builder.b(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        builder.j(4.48f, 10f, 10f, 10f)
                        builder.j(10f, -4.48f, 10f, -10f)
                        builder.i(17.52f, 2.0f, 12.0f, 2.0f)
                        builder.a()
                        builder.h(12.0f, 20.0f)
                        builder.c(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                        builder.j(3.59f, -8.0f, 8.0f, -8.0f)
                        builder.j(8.0f, 3.59f, 8.0f, 8.0f)
                        builder.j(-3.59f, 8.0f, -8.0f, 8.0f)
                        builder.a()
                        builder.h(12.0f, 6.0f)
                        builder.c(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                        builder.e(2.0f)
                        builder.c(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
                        builder.j(2.0f, 0.9f, 2.0f, 2.0f)
                        builder.c(0.0f, 2.0f, -3.0f, 1.75f, -3.0f, 5.0f)
                        builder.e(2.0f)
                        builder.c(0.0f, -2.25f, 3.0f, -2.5f, 3.0f, -5.0f)
                        builder.c(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f)
                        builder.a()
                        // The builder's path list is handed to e_2.a together with lVar before
                        // built.b() is called, and the value from b() is what gets cached and
                        // drawn.
                        e_2.a(built, builder.a, lVar)
                        cached = built.b()
                        q3_2.a = cached
                    }
                    val helpChanged = composer.f(onAction)
                    var helpClick = composer.K()
                    // Help, bug report and feedback pass 22, 23 and 24 to LegalEntryAdder, and
                    // each is rebuilt only on the onAction check or the marker.
                    if (helpChanged || helpClick === empty) {
                        helpClick = LegalEntryAdder(onAction, 22)
                        composer.f0(helpClick)
                    }
                    AvailabilityScreensKt.showIconButton(
                        "Hilfe & Info",
                        cached,
                        null,
                        helpClick as () -> Unit,
                        composer,
                        0b110,
                        4,
                    )
                    AvailabilityScreensKt.showDivider(0, composer)
                    var bugCached = B3_2.a
                    // The same check, build and store sequence as the help icon, against the
                    // B3_2.a holder.
                    if (bugCached == null) {
                        val built = e_2("Filled.BugReport", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val vector = G_2.a
                        val lVar = L(r_2.b)
                        val builder = T_2(2)
                        builder.h(20.0f, 8.0f)
                        builder.e(-2.81f)
                        builder.c(-0.45f, -0.78f, -1.07f, -1.45f, -1.82f, -1.96f)
                        builder.f(17.0f, 4.41f)
                        builder.f(15.59f, 3.0f)
                        builder.g(-2.17f, 2.17f)
                        builder.b(12.96f, 5.06f, 12.49f, 5.0f, 12.0f, 5.0f)
                        builder.c(-0.49f, 0.0f, -0.96f, 0.06f, -1.41f, 0.17f)
                        builder.f(8.41f, 3.0f)
                        builder.f(7.0f, 4.41f)
                        builder.g(1.62f, 1.63f)
                        builder.b(7.88f, 6.55f, 7.26f, 7.22f, 6.81f, 8.0f)
                        builder.f(4.0f, 8.0f)
                        builder.l(2.0f)
                        builder.e(2.09f)
                        builder.c(-0.05f, 0.33f, -0.09f, 0.66f, -0.09f, 1.0f)
                        builder.l(1.0f)
                        builder.f(4.0f, 12.0f)
                        builder.l(2.0f)
                        builder.e(2.0f)
                        builder.l(1.0f)
                        builder.c(0.0f, 0.34f, 0.04f, 0.67f, 0.09f, 1.0f)
                        builder.f(4.0f, 16.0f)
                        builder.l(2.0f)
                        builder.e(2.81f)
                        builder.c(1.04f, 1.79f, 2.97f, 3.0f, 5.19f, 3.0f)
                        builder.j(4.15f, -1.21f, 5.19f, -3.0f)
                        builder.f(20.0f, 18.0f)
                        builder.l(-2.0f)
                        builder.e(-2.09f)
                        builder.c(0.05f, -0.33f, 0.09f, -0.66f, 0.09f, -1.0f)
                        builder.l(-1.0f)
                        builder.e(2.0f)
                        builder.l(-2.0f)
                        builder.e(-2.0f)
                        builder.l(-1.0f)
                        builder.c(0.0f, -0.34f, -0.04f, -0.67f, -0.09f, -1.0f)
                        builder.f(20.0f, 10.0f)
                        builder.f(20.0f, 8.0f)
                        builder.a()
                        builder.h(14.0f, 16.0f)
                        builder.e(-4.0f)
                        builder.l(-2.0f)
                        builder.e(4.0f)
                        builder.l(2.0f)
                        builder.a()
                        builder.h(14.0f, 12.0f)
                        builder.e(-4.0f)
                        builder.l(-2.0f)
                        builder.e(4.0f)
                        builder.l(2.0f)
                        builder.a()
                        e_2.a(built, builder.a, lVar)
                        bugCached = built.b()
                        B3_2.a = bugCached
                    }
                    val bugChanged = composer.f(onAction)
                    var bugClick = composer.K()
                    if (bugChanged || bugClick === empty) {
                        bugClick = LegalEntryAdder(onAction, 23)
                        composer.f0(bugClick)
                    }
                    AvailabilityScreensKt.showIconButton(
                        "Fehler melden",
                        bugCached,
                        null,
                        bugClick as () -> Unit,
                        composer,
                        0b110,
                        4,
                    )
                    AvailabilityScreensKt.showDivider(0, composer)
                    var bulbCached = k4_2.a
                    if (bulbCached == null) {
                        val built = e_2("Filled.Lightbulb", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val vector = G_2.a
                        val lVar = L(r_2.b)
                        // Unlike the other two icons, this path starts from B1.a_2.d(9.0f, 21.0f)
                        // instead of a T_2(2) followed by h.
                        val builder = B1.a_2.d(9.0f, 21.0f)
                        builder.c(0.0f, 0.5f, 0.4f, 1.0f, 1.0f, 1.0f)
                        builder.e(4.0f)
                        builder.c(0.6f, 0.0f, 1.0f, -0.5f, 1.0f, -1.0f)
                        builder.l(-1.0f)
                        builder.f(9.0f, 20.0f)
                        builder.l(1.0f)
                        builder.a()
                        builder.h(12.0f, 2.0f)
                        builder.b(8.1f, 2.0f, 5.0f, 5.1f, 5.0f, 9.0f)
                        builder.c(0.0f, 2.4f, 1.2f, 4.5f, 3.0f, 5.7f)
                        builder.f(8.0f, 17.0f)
                        builder.c(0.0f, 0.5f, 0.4f, 1.0f, 1.0f, 1.0f)
                        builder.e(6.0f)
                        builder.c(0.6f, 0.0f, 1.0f, -0.5f, 1.0f, -1.0f)
                        builder.l(-2.3f)
                        builder.c(1.8f, -1.3f, 3.0f, -3.4f, 3.0f, -5.7f)
                        builder.c(0.0f, -3.9f, -3.1f, -7.0f, -7.0f, -7.0f)
                        builder.a()
                        e_2.a(built, builder.a, lVar)
                        bulbCached = built.b()
                        // Stored in k4_2.a, so later draws of kind 7 skip the builder.
                        k4_2.a = bulbCached
                    }
                    val feedbackChanged = composer.f(onAction)
                    var feedbackClick = composer.K()
                    if (feedbackChanged || feedbackClick === empty) {
                        feedbackClick = LegalEntryAdder(onAction, 24)
                        composer.f0(feedbackClick)
                    }
                    AvailabilityScreensKt.showIconButton(
                        "Feedback & Ideen",
                        bulbCached,
                        null,
                        feedbackClick as () -> Unit,
                        composer,
                        0b110,
                        4,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            else -> {
                // Reached for every kind other than 0 to 7, including negative values, and draws
                // the "Kennzeichen vergeben" link.
                val scope = p1 as u.t_2
                val composer = p2 as S.p_2
                val flags = p3 as Int
                if (composer.N(flags and 0b1, (flags and 0b10001) != 0b10000)) {
                    val icon = R4_2.b()
                    val changed = composer.f(onAction)
                    var onClick = composer.K()
                    if (changed || onClick === empty) {
                        // The icon from R4_2.b() is fetched before the handler check, and this
                        // handler passes 27 to LegalEntryAdder.
                        onClick = LegalEntryAdder(onAction, 27)
                        composer.f0(onClick)
                    }
                    AvailabilityScreensKt.showIconButton(
                        "Kennzeichen vergeben",
                        icon,
                        null,
                        onClick as () -> Unit,
                        composer,
                        0b110,
                        4,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
